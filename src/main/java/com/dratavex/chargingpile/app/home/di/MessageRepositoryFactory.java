/*
 * Provides MessageRepository instances by passing an ApiService from its provider to
 * MyMessageModule. Every get call produces a separate repository, because the module constructs
 * one with new each time.
 */
package com.dratavex.chargingpile.app.home.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.home.repository.MessageRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageRepositoryFactory implements Factory<MessageRepository> {
  private final MyMessageModule module;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The assertions guard against null arguments only when assertions are enabled at runtime.
   */
  public MessageRepositoryFactory(
      MyMessageModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MessageRepository get() {
    return provideMessageRepository();
  }

  /**
   * If the module returned null, checkNotNull would throw a NullPointerException with the message
   * below instead of passing null on to dependents.
   */
  public MessageRepository provideMessageRepository() {
    return checkNotNull(
        module.provideMessageRepository(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageRepository> create(
      MyMessageModule module, Provider<ApiService> apiServiceProvider) {
    return new MessageRepositoryFactory(module, apiServiceProvider);
  }
}
