/*
 * Provides MessageListPresenter instances for the message screen by passing a MyMessageView and a
 * MessageRepository, each fetched from its provider, into MyMessageModule. Construction only
 * stores the module and providers. All the work happens in get, which builds a new presenter on
 * every call because the module creates it with new.
 */
package com.dratavex.chargingpile.app.home.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.home.contract.MyMessageContract.MyMessageView;
import com.dratavex.chargingpile.app.home.presenter.MessageListPresenter;
import com.dratavex.chargingpile.app.home.repository.MessageRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageListPresenterFactory implements Factory<MessageListPresenter> {
  private final MyMessageModule module;

  private final Provider<MyMessageView> myMessageViewProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public MessageListPresenterFactory(
      MyMessageModule module,
      Provider<MyMessageView> myMessageViewProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert myMessageViewProvider != null;
    this.myMessageViewProvider = myMessageViewProvider;
    assert messageRepositoryProvider != null;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public MessageListPresenter get() {
    return provideMessageListPresenter();
  }

  /**
   * The view goes first and the repository second here, and the module swaps them for the
   * presenter's constructor, so both call sites must be kept in step if either is reordered.
   */
  public MessageListPresenter provideMessageListPresenter() {
    return checkNotNull(
        module.provideMessageListPresenter(
            myMessageViewProvider.get(), messageRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<MessageListPresenter> create(
      MyMessageModule module,
      Provider<MyMessageView> myMessageViewProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    return new MessageListPresenterFactory(module, myMessageViewProvider, messageRepositoryProvider);
  }
}
