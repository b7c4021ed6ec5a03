/*
 * Builds app-wide objects: the Retrofit-backed ApiService, and an ImageLoader around a Picasso
 * that downloads through the given OkHttpClient.
 */
package com.dratavex.chargingpile.di;

import com.dratavex.chargingpile.EstateChargingPileApplication;
import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AppModule {
    private final EstateChargingPileApplication application;

    public AppModule(EstateChargingPileApplication application) {
        this.application = application;
    }

    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    ImageLoader provideImageLoader(OkHttpClient okHttpClient) {
        Picasso picasso = new Picasso.Builder(application)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .build();
        // Picasso lets the singleton be set only once and throws IllegalStateException on a second
        // call, so provideImageLoader may run only once per process.
        Picasso.setSingletonInstance(picasso);
        return new ImageLoader(picasso);
    }
}
