package com.dratavex.lib_uiframework.base;

import rx.c_2;
import rx.functions.f;
import rx.i;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions it starts. detachView drops both.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;
    protected CompositeSubscription mSubscriptions;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        // mView is null after this, so results arriving later must check it before use.
        this.mView = null;
        this.clearSubscriptions();
    }

    public void clearSubscriptions() {
        if (mSubscriptions != null && mSubscriptions.wB()) {
            mSubscriptions.unsubscribe();
        }
    }

    public void addSubscription(c_2 observable, i subscriber) {
        // The composite is created lazily on the first subscription.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(observable.b(subscriber));
    }

    public void subscribe(c_2 observable, i subscriber) {
        addSubscription(observable, subscriber, null);
    }

    public void addSubscription(c_2 observable, i subscriber, f commitFunc) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        // With a null commitFunc the observable is used as given.
        if (commitFunc != null)
            observable = observable.c(commitFunc);
        mSubscriptions.add(observable.b(rx.d.a.wu()).
                a(rx.a.b.a.vb()).b(subscriber));
    }

}
