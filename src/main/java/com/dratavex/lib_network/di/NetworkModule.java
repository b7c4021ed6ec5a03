/*
 * Builds the HTTP client and the Retrofit instance that the factories in this package hand out.
 * Retrofit parses bodies with Gson and returns RxJava observables. It sends every request through
 * the given client, relative to the base URL.
 */
package com.dratavex.lib_network.di;

import okhttp3.logging.HttpLoggingInterceptor;
import com.dratavex.lib_utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    private final String baseUrl;

    public NetworkModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Retrofit createRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //当使用RxJava时添加
                .build();
    }

    public OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Full request and response bodies are logged only when Logger reports debug mode.
        if (Logger.isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }

        // timeouts in seconds
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // OkHttp may retry a request after certain connection failures before an error reaches the
        // subscriber.
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }
}
