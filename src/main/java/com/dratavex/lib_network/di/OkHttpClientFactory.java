/*
 * Dagger-style factory that supplies an OkHttpClient from NetworkModule, building a new client on
 * every get call.
 */
package com.dratavex.lib_network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;

    public OkHttpClientFactory(NetworkModule networkModule) {
        // The assert checks only when Java assertions are enabled.
        assert networkModule != null;
        this.networkModule = networkModule;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient();
    }

    public OkHttpClient provideOkHttpClient() {
        // A null client throws NullPointerException with this message instead of being handed to
        // callers.
        return Preconditions.checkNotNull(
                networkModule.createHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule networkModule) {
        return new OkHttpClientFactory(networkModule);
    }
}
