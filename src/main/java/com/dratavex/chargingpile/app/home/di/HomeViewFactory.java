/*
 * Exposes the HomeView stored in a HomeModule as a Dagger Factory, so other factories can obtain
 * the view through a Provider.
 */
package com.dratavex.chargingpile.app.home.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.home.contract.HomeContract.HomeView;

import dagger.internal.Factory;

public final class HomeViewFactory implements Factory<HomeView> {
  private final HomeModule module;

  public HomeViewFactory(HomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeView get() {
    return provideHomeView();
  }

  /**
   * Returns the same view object on every call, and a module built with a null view makes this
   * throw.
   */
  public HomeView provideHomeView() {
    return checkNotNull(
        module.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeView> create(HomeModule module) {
    return new HomeViewFactory(module);
  }
}
