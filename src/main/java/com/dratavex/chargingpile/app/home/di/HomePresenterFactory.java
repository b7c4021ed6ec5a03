/*
 * Provides HomePresenter instances by asking HomeModule to build one from a HomeView and a
 * ChargingRepository taken from two providers. Each get call queries both providers, so every call
 * creates a new presenter, and also a new repository unless that provider returns a shared one.
 */
package com.dratavex.chargingpile.app.home.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.home.contract.HomeContract.HomeView;
import com.dratavex.chargingpile.app.home.presenter.HomePresenter;
import com.dratavex.chargingpile.app.home.repository.ChargingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<HomeView> homeViewProvider;

  private final Provider<ChargingRepository> chargingRepositoryProvider;

  public HomePresenterFactory(
      HomeModule module,
      Provider<HomeView> homeViewProvider,
      Provider<ChargingRepository> chargingRepositoryProvider) {
    // These null checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert homeViewProvider != null;
    this.homeViewProvider = homeViewProvider;
    assert chargingRepositoryProvider != null;
    this.chargingRepositoryProvider = chargingRepositoryProvider;
  }

  @Override
  public HomePresenter get() {
    return providePresenter();
  }

  /**
   * The view provider is read before the repository provider, matching the module's parameter
   * order, and a null presenter triggers checkNotNull's NullPointerException.
   */
  public HomePresenter providePresenter() {
    return checkNotNull(
        module.providePresenter(homeViewProvider.get(), chargingRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePresenter> create(
      HomeModule module,
      Provider<HomeView> homeViewProvider,
      Provider<ChargingRepository> chargingRepositoryProvider) {
    return new HomePresenterFactory(module, homeViewProvider, chargingRepositoryProvider);
  }
}
