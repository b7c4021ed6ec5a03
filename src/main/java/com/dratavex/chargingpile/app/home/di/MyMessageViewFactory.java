/*
 * Wraps MyMessageModule's stored view in a Dagger Factory, so it can be handed to code that takes
 * a Provider of MyMessageView, such as MessageListPresenterFactory.
 */
package com.dratavex.chargingpile.app.home.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.home.contract.MyMessageContract.MyMessageView;

import dagger.internal.Factory;

public final class MyMessageViewFactory implements Factory<MyMessageView> {
  private final MyMessageModule module;

  public MyMessageViewFactory(MyMessageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyMessageView get() {
    return provideMyMessageView();
  }

  /**
   * Each call returns the module's single view object, and a null view throws here instead of
   * reaching the presenter.
   */
  public MyMessageView provideMyMessageView() {
    return checkNotNull(
        module.provideMyMessageView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyMessageView> create(MyMessageModule module) {
    return new MyMessageViewFactory(module);
  }
}
