/*
 * Presenter base that holds the attached view and a CompositeSubscription, created lazily on the
 * first add. detachView drops the view and unsubscribes everything added so far.
 */
package com.dratavex.lib_uiframework.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V extends BaseView> {
    protected V mView;
    protected CompositeSubscription mSubscriptions;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        this.clearSubscriptions();
    }

    public void clearSubscriptions() {
        if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * Subscribes with whatever schedulers the observable already has. Unlike the three-argument
     * form, it adds no threading.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(observable.subscribe(subscriber));
    }

    public void subscribe(Observable observable, Subscriber subscriber) {
        addSubscription(observable, subscriber, null);
    }

    /**
     * When commitFunc is non-null, each item is first mapped through it. The work then runs on the
     * io scheduler and results reach the subscriber on the Android main thread. subscribe passes
     * null to skip the mapping.
     */
    public void addSubscription(Observable observable, Subscriber subscriber, Func1 commitFunc) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        if (commitFunc != null)
            observable = observable.map(commitFunc);
        mSubscriptions.add(observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

}
