/*
 * Supplies a MyMessageActivity with its message-list presenter and an image loader, in the same
 * way as the home injector: the providers are stored at construction and consulted only when
 * injectMembers runs.
 */
package com.dratavex.chargingpile.app.home;

import com.dratavex.chargingpile.app.home.presenter.MessageListPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyMessageMembersInjector implements MembersInjector<MyMessageActivity> {
  private final Provider<MessageListPresenter> presenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  @Override
  public void injectMembers(MyMessageActivity instance) {
    injectMyMessage(instance);
  }

  /**
   * Null providers are rejected here only when Java assertions are enabled; otherwise a null
   * provider shows up later as a NullPointerException inside injectMyMessage.
   */
  public MyMessageMembersInjector(Provider<MessageListPresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<MyMessageActivity> create(Provider<MessageListPresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new MyMessageMembersInjector(presenterProvider, imageLoaderProvider);
  }

  public void injectMyMessage(MyMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These assignments need the activity's fields to be non-private, and the injector reaches
    // them by sharing the activity's package.
    instance.mPresenter = presenterProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }
}
