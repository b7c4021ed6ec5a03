/*
 * Supplies the ImageLoader for Dagger by passing an OkHttpClient from the provider to
 * AppModule.provideImageLoader and rejecting a null result. Nothing is cached here, so each get
 * call runs that method again, and that method also installs the Picasso singleton. For that
 * reason get should be called only once per process.
 */
package com.dratavex.chargingpile.di;

import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ImageLoaderFactory implements Factory<ImageLoader> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ImageLoaderFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImageLoader get() {
    return createImageLoader();
  }

  public ImageLoader createImageLoader() {
    return Preconditions.checkNotNull(module.provideImageLoader(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageLoader> create(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ImageLoaderFactory(module, okHttpClientProvider);
  }
}
