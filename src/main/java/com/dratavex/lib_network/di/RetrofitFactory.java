/*
 * Dagger-style factory that builds a Retrofit instance from NetworkModule and an OkHttpClient
 * provider, such as OkHttpClientFactory. Each get call asks the provider for a client and creates
 * a new Retrofit around it.
 */
package com.dratavex.lib_network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider) {
        // These asserts check only when Java assertions are enabled.
        assert networkModule != null;
        this.networkModule = networkModule;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit();
    }

    public Retrofit provideRetrofit() {
        // Whether each Retrofit gets its own client depends on the provider. OkHttpClientFactory
        // builds a new client every time.
        return Preconditions.checkNotNull(
                networkModule.createRetrofit(okHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(networkModule, okHttpClientProvider);
    }
}
