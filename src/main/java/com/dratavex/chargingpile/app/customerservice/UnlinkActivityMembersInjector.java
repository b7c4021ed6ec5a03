/*
 * Sets imageLoader and presenter, a ConsultPresenter, on a CustomerServiceUnlinkActivity from two
 * providers. The constructor and the static create factory only store the providers; nothing is
 * read from them until injectMembers. These are the activity's two @Inject fields, and both stay
 * null until injection runs.
 */
package com.dratavex.chargingpile.app.customerservice;

import com.dratavex.chargingpile.app.customerservice.presenter.ConsultPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlinkActivityMembersInjector
        implements MembersInjector<CustomerServiceUnlinkActivity> {
    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<ConsultPresenter> presenterProvider;

    public UnlinkActivityMembersInjector(
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ConsultPresenter> presenterProvider) {
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CustomerServiceUnlinkActivity> create(
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ConsultPresenter> presenterProvider) {
        return new UnlinkActivityMembersInjector(imageLoaderProvider, presenterProvider);
    }

    @Override
    public void injectMembers(CustomerServiceUnlinkActivity instance) {
        // A null instance is rejected before either provider is read, so no provider value is
        // created for a failed call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.imageLoader = imageLoaderProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
