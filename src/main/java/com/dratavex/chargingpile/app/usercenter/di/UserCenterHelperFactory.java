/*
 * Supplies a UserCenterApi on each get call. It reads an ApiService from its provider and passes
 * it to the module's provideHelper. A null result throws a NullPointerException with the message
 * shown instead of reaching callers.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.UserCenterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserCenterHelperFactory implements Factory<UserCenterApi> {
  private final UserCenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public UserCenterHelperFactory(UserCenterModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    // Only enforced when assertions are enabled, so a null provider may pass and fail later in
    // get.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserCenterApi get() {
    return Preconditions.checkNotNull(
        module.provideHelper(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserCenterApi> create(UserCenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return new UserCenterHelperFactory(module, apiServiceProvider);
  }
}
