/*
 * Builds the app's dependency graph. Builder takes a NetworkModule and an AppModule, then creates
 * one AppComponent. That component holds app-wide providers for the OkHttpClient, Retrofit,
 * ApiService and ImageLoader, each wrapped in DoubleCheck so repeated get() calls return one
 * instance made on first use. Each plus method takes a screen module and returns a new inner
 * injector. That injector's initialize chains view, model and presenter providers, reading the
 * shared apiServiceProvider (and, for some screens, imageLoaderProvider) through
 * AppComponent.this. The required call order is: build, then plus with a module, then inject on
 * the returned injector.
 */
package com.dratavex.chargingpile.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.ChargingActivityMembersInjector;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceChargingActivity;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceOtherActivity;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceQrcodeActivity;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceUnlinkActivity;
import com.dratavex.chargingpile.app.customerservice.OtherActivityMembersInjector;
import com.dratavex.chargingpile.app.customerservice.QrcodeActivityMembersInjector;
import com.dratavex.chargingpile.app.customerservice.UnlinkActivityMembersInjector;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceContract;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceOtherContract;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceQrcodeContract;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceUnlinkContract;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceChargingComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceChargingPresenterFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceChargingRequestFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceChargingViewFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherPresenterFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherRequestFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherViewFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodePresenterFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeRequestFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeViewFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkPresenterFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkRequestFactory;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkViewFactory;
import com.dratavex.chargingpile.app.customerservice.presenter.AbnormalReportPresenter;
import com.dratavex.chargingpile.app.customerservice.presenter.ComplaintPresenter;
import com.dratavex.chargingpile.app.customerservice.presenter.ConsultPresenter;
import com.dratavex.chargingpile.app.customerservice.request.AbnormalReportRequest;
import com.dratavex.chargingpile.app.customerservice.request.ComplaintRequest;
import com.dratavex.chargingpile.app.customerservice.request.FeedbackRequest;
import com.dratavex.chargingpile.app.customerservice.request.ConsultRequest;
import com.dratavex.chargingpile.app.delaychargetime.DelayChargeTimeActivity;
import com.dratavex.chargingpile.app.delaychargetime.DelayChargeTimeActivity_MembersInjector;
import com.dratavex.chargingpile.app.delaychargetime.contract.DelayChargeTimeContract;
import com.dratavex.chargingpile.app.delaychargetime.di.DelayChargeTimeInjector;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeModule;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeModule_ProvidePresenterFactory;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeModule_ProvideRepositoryFactory;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeModule_ProvideViewFactory;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeRepository;
import com.dratavex.chargingpile.app.delaychargetime.presenter.DelayChargeTimePresenter;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.home.HomeMembersInjector;
import com.dratavex.chargingpile.app.home.MyMessageActivity;
import com.dratavex.chargingpile.app.home.MyMessageMembersInjector;
import com.dratavex.chargingpile.app.home.contract.HomeContract;
import com.dratavex.chargingpile.app.home.contract.MyMessageContract;
import com.dratavex.chargingpile.app.home.di.ChargingRepositoryFactory;
import com.dratavex.chargingpile.app.home.di.HomeComponent;
import com.dratavex.chargingpile.app.home.di.HomeModule;
import com.dratavex.chargingpile.app.home.di.HomePresenterFactory;
import com.dratavex.chargingpile.app.home.di.HomeViewFactory;
import com.dratavex.chargingpile.app.home.di.MyMessageComponent;
import com.dratavex.chargingpile.app.home.di.MyMessageModule;
import com.dratavex.chargingpile.app.home.di.MessageListPresenterFactory;
import com.dratavex.chargingpile.app.home.di.MessageRepositoryFactory;
import com.dratavex.chargingpile.app.home.di.MyMessageViewFactory;
import com.dratavex.chargingpile.app.home.presenter.HomePresenter;
import com.dratavex.chargingpile.app.home.presenter.MessageListPresenter;
import com.dratavex.chargingpile.app.home.repository.ChargingRepository;
import com.dratavex.chargingpile.app.home.repository.MessageRepository;
import com.dratavex.chargingpile.app.login.BindPhoneActivity;
import com.dratavex.chargingpile.app.login.BindPhoneActivityMembersInjector;
import com.dratavex.chargingpile.app.login.LoginActivity;
import com.dratavex.chargingpile.app.login.LoginActivityMembersInjector;
import com.dratavex.chargingpile.app.login.contract.BindPhoneContract;
import com.dratavex.chargingpile.app.login.contract.LoginContract;
import com.dratavex.chargingpile.app.login.model.WxLoginModel;
import com.dratavex.chargingpile.app.login.module.BindPhoneActivityInjector;
import com.dratavex.chargingpile.app.login.module.BindPhoneModule;
import com.dratavex.chargingpile.app.login.module.BindPhoneModule_ProvideBindPhoneModelFactory;
import com.dratavex.chargingpile.app.login.module.BindPhoneModule_ProvideBindPhonePresenterFactory;
import com.dratavex.chargingpile.app.login.module.BindPhoneModule_ProvideBindPhoneViewFactory;
import com.dratavex.chargingpile.app.login.module.LoginActivityInjector;
import com.dratavex.chargingpile.app.login.module.LoginModule;
import com.dratavex.chargingpile.app.login.module.LoginModule_ProvideLoginModelFactory;
import com.dratavex.chargingpile.app.login.module.LoginModule_ProvideLoginPresenterFactory;
import com.dratavex.chargingpile.app.login.module.LoginModule_ProvideLoginViewFactory;
import com.dratavex.chargingpile.app.login.presenter.WxLoginPresenter;
import com.dratavex.chargingpile.app.login.presenter.LoginPresenter;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity_MembersInjector;
import com.dratavex.chargingpile.app.scancharging.EnterNumberActivity;
import com.dratavex.chargingpile.app.scancharging.EnterNumberActivity_MembersInjector;
import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;
import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity_MembersInjector;
import com.dratavex.chargingpile.app.scancharging.SelectDurationActivity;
import com.dratavex.chargingpile.app.scancharging.SelectDurationActivity_MembersInjector;
import com.dratavex.chargingpile.app.scancharging.api.BalancePayApi;
import com.dratavex.chargingpile.app.scancharging.api.ChargingDetailsApi;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingDetailsContract;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileSelectContract;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileDetailContract;
import com.dratavex.chargingpile.app.scancharging.contract.ChildListContract;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsComponent;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsModelFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsModule;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsPresenterFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsViewFactory;
import com.dratavex.chargingpile.app.scancharging.di.EnterNumberComponent;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileSelectModelFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileSelectModule;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileSelectPresenterFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileSelectViewFactory;
import com.dratavex.chargingpile.app.scancharging.di.ScanChargingComponent;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileDetailModelFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileDetailModule;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileDetailPresenterFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileDetailViewFactory;
import com.dratavex.chargingpile.app.scancharging.di.SelectDurationComponent;
import com.dratavex.chargingpile.app.scancharging.di.ChildListModelFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChildListModule;
import com.dratavex.chargingpile.app.scancharging.di.ChildListPresenterFactory;
import com.dratavex.chargingpile.app.scancharging.di.ChildListViewFactory;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingDetailsPresenter;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPileSelectPresenter;
import com.dratavex.chargingpile.app.scancharging.presenter.ScanChargingPresenter;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPresenter;
import com.dratavex.chargingpile.app.usercenter.AbnormalReportActivity;
import com.dratavex.chargingpile.app.usercenter.AbnormalReportMembersInjector;
import com.dratavex.chargingpile.app.usercenter.BalanceDetailActivity;
import com.dratavex.chargingpile.app.usercenter.BalanceDetailMembersInjector;
import com.dratavex.chargingpile.app.usercenter.BalanceRechargeActivity;
import com.dratavex.chargingpile.app.usercenter.BalanceRechargeMembersInjector;
import com.dratavex.chargingpile.app.usercenter.ChargingRecoringActivity;
import com.dratavex.chargingpile.app.usercenter.ChargingRecoringMembersInjector;
import com.dratavex.chargingpile.app.usercenter.RechargeRecoringActivity;
import com.dratavex.chargingpile.app.usercenter.RechargeRecoringMembersInjector;
import com.dratavex.chargingpile.app.usercenter.RechargeSuccessActivity;
import com.dratavex.chargingpile.app.usercenter.RechargeSuccessMembersInjector;
import com.dratavex.chargingpile.app.usercenter.UserCenterActivity;
import com.dratavex.chargingpile.app.usercenter.UserCenterMembersInjector;
import com.dratavex.chargingpile.app.usercenter.api.BalanceApi;
import com.dratavex.chargingpile.app.usercenter.api.ChargingRecordApi;
import com.dratavex.chargingpile.app.usercenter.api.FeedbackApi;
import com.dratavex.chargingpile.app.usercenter.api.RechargeApi;
import com.dratavex.chargingpile.app.usercenter.api.RechargeRecordApi;
import com.dratavex.chargingpile.app.usercenter.api.RechargeSuccessApi;
import com.dratavex.chargingpile.app.usercenter.api.UserCenterApi;
import com.dratavex.chargingpile.app.usercenter.contract.AbnormalReportContract;
import com.dratavex.chargingpile.app.usercenter.contract.BalanceContract;
import com.dratavex.chargingpile.app.usercenter.contract.ChargingRecordContract;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeRecordContract;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeSuccessContract;
import com.dratavex.chargingpile.app.usercenter.contract.UserCenterContract;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportHelperFactory;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportComponent;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportModule;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportPresenterFactory;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportViewFactory;
import com.dratavex.chargingpile.app.usercenter.di.BalanceRecordRepositoryFactory;
import com.dratavex.chargingpile.app.usercenter.di.BalanceDetailActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.BalanceModule;
import com.dratavex.chargingpile.app.usercenter.di.BalancePresenterFactory;
import com.dratavex.chargingpile.app.usercenter.di.BalanceRechargeActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.BalanceServiceFactory;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordRepositoryFactory;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordModule;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordPresenterFactory;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordServiceFactory;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordingActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRepositoryFactory;
import com.dratavex.chargingpile.app.usercenter.di.RechargeModule;
import com.dratavex.chargingpile.app.usercenter.di.RechargePresenterFactory;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordHelperFactory;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordModule;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordPresenterFactory;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordViewFactory;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordingActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.RechargeSuccessActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.PaymentRepositoryFactory;
import com.dratavex.chargingpile.app.usercenter.di.RechargeSuccessModule;
import com.dratavex.chargingpile.app.usercenter.di.PaymentPresenterFactory;
import com.dratavex.chargingpile.app.usercenter.di.PaymentServiceFactory;
import com.dratavex.chargingpile.app.usercenter.di.RechargeServiceFactory;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterHelperFactory;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterComponent;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterModule;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterPresenterFactory;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterViewFactory;
import com.dratavex.chargingpile.app.usercenter.presenter.BalancePresenter;
import com.dratavex.chargingpile.app.usercenter.presenter.ChargingRecordPresenter;
import com.dratavex.chargingpile.app.usercenter.presenter.FeedbackPresenter;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargePresenter;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeRecordPresenter;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeSuccessPresenter;
import com.dratavex.chargingpile.app.usercenter.presenter.UserCenterPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.dratavex.chargingpile.widget.selectimagehelper.fragment.SelectImageFragment;
import com.dratavex.chargingpile.widget.selectimagehelper.fragment.SelectImageFragmentMembersInjector;
import com.dratavex.lib_network.di.NetworkModule;
import com.dratavex.lib_network.di.OkHttpClientFactory;
import com.dratavex.lib_network.di.RetrofitFactory;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Application-wide injector: holds the shared network, API and image loader
 * providers and creates one sub-injector per screen.
 */
public final class AppComponent implements FragmentInjector {
    /**
     * Shared image loader provider, made from AppModule and the OkHttpClient provider. It is
     * handed to the fragment injector and to those screen injectors whose activities also receive
     * an image loader.
     */
    private Provider<ImageLoader> imageLoaderProvider;
    /**
     * Created once in initialize and reused by every inject(SelectImageFragment) call, so all
     * fragments are filled from the same image loader provider.
     */
    private MembersInjector<SelectImageFragment> selectImageFragmentMembersInjector;
    /**
     * Built on the same DoubleCheck-wrapped client provider as the image loader. Any get() through
     * either path therefore reaches one OkHttpClient instance.
     */
    private Provider<Retrofit> retrofitProvider;
    /**
     * Every screen injector in this class passes this provider to its model factory. Because of
     * DoubleCheck, all screens that call get() on it receive the same ApiService.
     */
    private Provider<ApiService> apiServiceProvider;
    /**
     * Root of the network chain. It must be assigned before the image loader and Retrofit
     * providers, because both are created from it.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Private, so the only way in is Builder.build, which has already rejected a missing
     * NetworkModule or AppModule before calling here.
     */
    private AppComponent(Builder builder) {
        // An assert only runs when JVM assertions are enabled, so in a normal run this line checks
        // nothing. What keeps builder non-null is that build always passes this.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns an empty Builder. Both networkModule and appModule must be set on it before build,
     * or build throws IllegalStateException.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the providers in dependency order. Each factory receives the field's value at the
     * moment create is called, so moving a line above the one that assigns its input would pass
     * that factory null. For example, okHttpClientProvider feeds both the image loader and
     * Retrofit factories, and retrofitProvider in turn feeds the ApiService factory. No instance
     * is made here; DoubleCheck defers each one to its first get().
     */
    private void initialize(Builder builder) {
        // DoubleCheck makes this provider lazy and single-instance. The factory runs on the first
        // get(), and later calls from any thread return that same OkHttpClient.
        okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule));
        // Comes after the client provider so it receives the assigned provider rather than null.
        // The loader itself is only made on the first get().
        imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(builder.appModule, okHttpClientProvider));
        // The fragment injector depends only on the image loader, so it can be created before the
        // Retrofit and ApiService providers exist.
        selectImageFragmentMembersInjector = SelectImageFragmentMembersInjector.create(imageLoaderProvider);
        // Reuses the NetworkModule passed to the builder and the shared client provider, so
        // Retrofit and the image loader sit on the same client.
        retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, okHttpClientProvider));
        // Last in the chain because it needs retrofitProvider. Every screen injector later reads
        // this field through AppComponent.this.
        apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.appModule, retrofitProvider));
    }

    @Override
    public SelectImageFragment inject(SelectImageFragment fragment) {
        selectImageFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    /**
     * Takes a BindPhoneModule and returns the injector for LoginActivity. These overloads fix
     * which module pairs with which screen, so a caller that wants LoginActivity injected must
     * pass a BindPhoneModule here.
     */
    @Override
    public LoginActivityInjector plus(BindPhoneModule module) {
        return new LoginActivityInjectorImpl(module);
    }

    /**
     * Takes a LoginModule and returns the injector for BindPhoneActivity. The pairing mirrors the
     * overload above, so to inject BindPhoneActivity the caller passes a LoginModule.
     */
    @Override
    public BindPhoneActivityInjector plus(LoginModule module) {
        return new BindPhoneActivityInjectorImpl(module);
    }

    /**
     * Each call creates a new UserCenterComponentImpl with its own view, model and presenter
     * providers. Only the app-wide providers are shared between calls and between screens.
     */
    @Override
    public UserCenterComponent plus(UserCenterModule module) {
        return new UserCenterComponentImpl(module);
    }

    /**
     * Returns the injector for ChargingRecoringActivity, built from the given
     * ChargingRecordModule. The module must be non-null or the injector's constructor throws.
     */
    @Override
    public ChargingRecordingActivityInjector plus(ChargingRecordModule module) {
        return new ChargingRecordingActivityInjectorImpl(module);
    }

    /**
     * Returns the injector for BalanceDetailActivity. A fresh injector is made per call, so two
     * calls with different modules do not share view or presenter providers.
     */
    @Override
    public BalanceDetailActivityInjector plus(BalanceModule module) {
        return new BalanceDetailActivityInjectorImpl(module);
    }

    /**
     * Returns the injector for RechargeRecoringActivity, built from the given
     * RechargeRecordModule.
     */
    @Override
    public RechargeRecordingActivityInjector plus(RechargeRecordModule module) {
        return new RechargeRecordingActivityInjectorImpl(module);
    }

    /**
     * Returns the injector for BalanceRechargeActivity, built from the given RechargeModule.
     */
    @Override
    public BalanceRechargeActivityInjector plus(RechargeModule module) {
        return new BalanceRechargeActivityInjectorImpl(module);
    }

    /**
     * A ChildListModule yields the SelectDurationComponent, whose inject method fills
     * SelectDurationActivity.
     */
    @Override
    public SelectDurationComponent plus(ChildListModule module) {
        return new SelectDurationComponentImpl(module);
    }

    /**
     * A ChargingPileDetailModule yields the ScanChargingComponent, whose inject method fills
     * ScanChargingActivity.
     */
    @Override
    public ScanChargingComponent plus(ChargingPileDetailModule module) {
        return new ScanChargingComponentImpl(module);
    }

    /**
     * A ChargingPileSelectModule yields the EnterNumberComponent, whose inject method fills
     * EnterNumberActivity.
     */
    @Override
    public EnterNumberComponent plus(ChargingPileSelectModule module) {
        return new EnterNumberComponentImpl(module);
    }

    /**
     * Returns the AbnormalReportActivity injector. Its presenter is the usercenter
     * FeedbackPresenter, which is imported in this file.
     */
    @Override
    public AbnormalReportComponent plus(AbnormalReportModule module) {
        return new AbnormalReportComponentImpl(module);
    }

    /**
     * Returns the HomeActivity injector, which receives both a HomePresenter and the shared image
     * loader.
     */
    @Override
    public HomeComponent plus(HomeModule module) {
        return new HomeComponentImpl(module);
    }

    /**
     * Returns the ChargingDetailsActivity injector, built from the given ChargingDetailsModule.
     */
    @Override
    public ChargingDetailsComponent plus(ChargingDetailsModule module) {
        return new ChargingDetailsComponentImpl(module);
    }

    /**
     * Returns the CustomerServiceQrcodeActivity injector. Its presenter is the customerservice
     * FeedbackPresenter, not the imported usercenter one.
     */
    @Override
    public CustomerServiceQrcodeComponent plus(CustomerServiceQrcodeModule module) {
        return new CustomerServiceQrcodeComponentImpl(module);
    }

    /**
     * Returns the CustomerServiceUnlinkActivity injector, whose presenter is a ConsultPresenter.
     */
    @Override
    public CustomerServiceUnlinkComponent plus(CustomerServiceUnlinkModule module) {
        return new CustomerServiceUnlinkComponentImpl(module);
    }

    /**
     * Takes a CustomerServiceModule and returns the injector for CustomerServiceChargingActivity.
     */
    @Override
    public CustomerServiceChargingComponent plus(CustomerServiceModule module) {
        return new CustomerServiceChargingComponentImpl(module);
    }

    /**
     * Returns the CustomerServiceOtherActivity injector, whose presenter is a ComplaintPresenter.
     */
    @Override
    public CustomerServiceOtherComponent plus(CustomerServiceOtherModule module) {
        return new CustomerServiceOtherComponentImpl(module);
    }

    /**
     * Returns the MyMessageActivity injector, whose presenter is a MessageListPresenter.
     */
    @Override
    public MyMessageComponent plus(MyMessageModule module) {
        return new MyMessageComponentImpl(module);
    }

    /**
     * Returns the DelayChargeTimeActivity injector, built from the given DelayChargeTimeModule.
     */
    @Override
    public DelayChargeTimeInjector plus(DelayChargeTimeModule module) {
        return new DelayChargeTimeInjectorImpl(module);
    }

    /**
     * Returns the RechargeSuccessActivity injector, built from the given RechargeSuccessModule.
     */
    @Override
    public RechargeSuccessActivityInjector plus(RechargeSuccessModule module) {
        return new RechargeSuccessActivityInjectorImpl(module);
    }

    /**
     * Injector for RechargeSuccessActivity. PaymentServiceFactory supplies the view and
     * PaymentRepositoryFactory builds a RechargeSuccessApi over the shared ApiService.
     * PaymentPresenterFactory then joins the two into a RechargeSuccessPresenter. As an inner
     * class it reads the app-wide providers through AppComponent.this; those fields are already
     * set, because the outer constructor finishes before any plus call can run.
     */
    private final class RechargeSuccessActivityInjectorImpl implements RechargeSuccessActivityInjector {
        private Provider<RechargeSuccessContract.View> viewProvider;
        private Provider<RechargeSuccessApi> modelProvider;
        private Provider<RechargeSuccessPresenter> presenterProvider;
        private MembersInjector<RechargeSuccessActivity> membersInjector;
        /**
         * Set once in the constructor, before initialize, because every factory in initialize is
         * given this module.
         */
        private final RechargeSuccessModule module;

        private RechargeSuccessActivityInjectorImpl(RechargeSuccessModule rechargeSuccessModule) {
            // Preconditions.checkNotNull throws NullPointerException on a null module, so the
            // failure happens here rather than inside a factory.
            module = Preconditions.checkNotNull(rechargeSuccessModule);
            initialize();
        }

        /**
         * The view and model providers are assigned before the presenter factory, which receives
         * both. The members injector comes last because it takes the presenter provider. Unlike
         * the app-wide providers, none of these is wrapped in DoubleCheck here.
         */
        private void initialize() {
            viewProvider = PaymentServiceFactory.create(module);
            modelProvider = PaymentRepositoryFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = PaymentPresenterFactory.create(module, viewProvider, modelProvider);
            // This screen's members injector takes the presenter provider first and the app-wide
            // image loader provider second.
            membersInjector = RechargeSuccessMembersInjector.create(presenterProvider, AppComponent.this.imageLoaderProvider);
        }

        @Override
        public RechargeSuccessActivity inject(RechargeSuccessActivity activity) {
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for DelayChargeTimeActivity. Its view, repository and presenter come from the
     * DelayChargeTimeModule factories, with the repository built over the shared ApiService. Only
     * the presenter reaches the activity.
     */
    private final class DelayChargeTimeInjectorImpl implements DelayChargeTimeInjector {
        private Provider<DelayChargeTimeContract.DelayChargeTimeView> viewProvider;
        private Provider<DelayChargeTimeRepository> modelProvider;
        private Provider<DelayChargeTimePresenter> presenterProvider;
        private MembersInjector<DelayChargeTimeActivity> membersInjector;
        private final DelayChargeTimeModule module;

        private DelayChargeTimeInjectorImpl(DelayChargeTimeModule delayChargeTimeModule) {
            module = Preconditions.checkNotNull(delayChargeTimeModule);
            initialize();
        }

        /**
         * Follows the usual order: view, then the DelayChargeTimeRepository over the ApiService,
         * then a presenter built from (module, view, model), then the members injector.
         */
        private void initialize() {
            viewProvider = DelayChargeTimeModule_ProvideViewFactory.create(module);
            modelProvider = DelayChargeTimeModule_ProvideRepositoryFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = DelayChargeTimeModule_ProvidePresenterFactory.create(module, viewProvider, modelProvider);
            // This members injector takes only the presenter provider, so this activity receives
            // no image loader from here.
            membersInjector = DelayChargeTimeActivity_MembersInjector.create(presenterProvider);
        }

        @Override
        public DelayChargeTimeActivity inject(DelayChargeTimeActivity activity) {
            // Returns the same activity it was given, after its members are set.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for MyMessageActivity. MessageRepositoryFactory builds the model over the shared
     * ApiService, and MessageListPresenterFactory combines it with the view.
     */
    private final class MyMessageComponentImpl implements MyMessageComponent {
        private Provider<MessageRepository> modelProvider;
        private Provider<MessageListPresenter> presenterProvider;
        private MembersInjector<MyMessageActivity> membersInjector;
        /**
         * Declared after the presenter field but assigned first in initialize. The order of
         * assignment is what matters, not the order of declaration.
         */
        private Provider<MyMessageContract.MyMessageView> viewProvider;
        private final MyMessageModule module;

        private MyMessageComponentImpl(MyMessageModule myMessageModule) {
            module = Preconditions.checkNotNull(myMessageModule);
            initialize();
        }

        /**
         * The presenter factory takes (module, view, model), so both of those must be assigned
         * before it.
         */
        private void initialize() {
            viewProvider = MyMessageViewFactory.create(module);
            modelProvider = MessageRepositoryFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = MessageListPresenterFactory.create(module, viewProvider, modelProvider);
            // Passes the presenter provider and then the shared image loader provider.
            membersInjector = MyMessageMembersInjector.create(presenterProvider, AppComponent.this.imageLoaderProvider);
        }

        @Override
        public MyMessageActivity inject(MyMessageActivity activity) {
            // Sets the activity's members and returns the activity unchanged as a reference.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for CustomerServiceOtherActivity. Its model is a ComplaintRequest over the shared
     * ApiService, and its presenter is a ComplaintPresenter.
     */
    private final class CustomerServiceOtherComponentImpl implements CustomerServiceOtherComponent {
        private Provider<CustomerServiceOtherContract.View> viewProvider;
        private Provider<ComplaintRequest> modelProvider;
        private Provider<ComplaintPresenter> presenterProvider;
        private MembersInjector<CustomerServiceOtherActivity> membersInjector;
        private final CustomerServiceOtherModule module;

        private CustomerServiceOtherComponentImpl(CustomerServiceOtherModule otherModule) {
            module = Preconditions.checkNotNull(otherModule);
            initialize();
        }

        /**
         * Here the model is assigned before the view, and the presenter factory takes (module,
         * model, view), the opposite of the screens that pass the view first. The argument order
         * follows each factory's own parameters.
         */
        private void initialize() {
            modelProvider = CustomerServiceOtherRequestFactory.create(module, AppComponent.this.apiServiceProvider);
            viewProvider = CustomerServiceOtherViewFactory.create(module);
            presenterProvider = CustomerServiceOtherPresenterFactory.create(module, modelProvider, viewProvider);
            // This members injector takes the image loader provider first and the presenter
            // provider second, the reverse of the Home and MyMessage injectors.
            membersInjector = OtherActivityMembersInjector.create(AppComponent.this.imageLoaderProvider, presenterProvider);
        }

        @Override
        public CustomerServiceOtherActivity inject(CustomerServiceOtherActivity activity) {
            // Returns the activity it was passed, after its members are filled.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for CustomerServiceChargingActivity, built from CustomerServiceModule. An
     * AbnormalReportRequest over the shared ApiService feeds an AbnormalReportPresenter.
     */
    private final class CustomerServiceChargingComponentImpl implements CustomerServiceChargingComponent {
        private Provider<CustomerServiceContract.View> viewProvider;
        private Provider<AbnormalReportRequest> modelProvider;
        private Provider<AbnormalReportPresenter> presenterProvider;
        private MembersInjector<CustomerServiceChargingActivity> membersInjector;
        private final CustomerServiceModule module;

        private CustomerServiceChargingComponentImpl(CustomerServiceModule customerServiceModule) {
            module = Preconditions.checkNotNull(customerServiceModule);
            initialize();
        }

        /**
         * The model is assigned first, then the view, and the presenter factory receives them in
         * that order.
         */
        private void initialize() {
            modelProvider = CustomerServiceChargingRequestFactory.create(module, AppComponent.this.apiServiceProvider);
            viewProvider = CustomerServiceChargingViewFactory.create(module);
            presenterProvider = CustomerServiceChargingPresenterFactory.create(module, modelProvider, viewProvider);
            // Image loader first, presenter second, matching the other customer service screens.
            membersInjector = ChargingActivityMembersInjector.create(AppComponent.this.imageLoaderProvider, presenterProvider);
        }

        @Override
        public CustomerServiceChargingActivity inject(CustomerServiceChargingActivity activity) {
            // Returns the same activity after injection.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for CustomerServiceUnlinkActivity. A ConsultRequest over the shared ApiService and
     * the module's view feed a ConsultPresenter.
     */
    private final class CustomerServiceUnlinkComponentImpl implements CustomerServiceUnlinkComponent {
        private Provider<CustomerServiceUnlinkContract.View> viewProvider;
        private Provider<ConsultRequest> modelProvider;
        private Provider<ConsultPresenter> presenterProvider;
        private MembersInjector<CustomerServiceUnlinkActivity> membersInjector;
        private final CustomerServiceUnlinkModule module;

        private CustomerServiceUnlinkComponentImpl(CustomerServiceUnlinkModule unlinkModule) {
            module = Preconditions.checkNotNull(unlinkModule);
            initialize();
        }

        /**
         * The order is model, view, then presenter, because the presenter factory takes the model
         * before the view.
         */
        private void initialize() {
            modelProvider = CustomerServiceUnlinkRequestFactory.create(module, AppComponent.this.apiServiceProvider);
            viewProvider = CustomerServiceUnlinkViewFactory.create(module);
            presenterProvider = CustomerServiceUnlinkPresenterFactory.create(module, modelProvider, viewProvider);
            // The activity receives the shared image loader along with the presenter.
            membersInjector = UnlinkActivityMembersInjector.create(AppComponent.this.imageLoaderProvider, presenterProvider);
        }

        @Override
        public CustomerServiceUnlinkActivity inject(CustomerServiceUnlinkActivity activity) {
            // Returns the activity it was given.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for CustomerServiceQrcodeActivity. A FeedbackRequest over the shared ApiService
     * feeds the customerservice FeedbackPresenter.
     */
    private final class CustomerServiceQrcodeComponentImpl implements CustomerServiceQrcodeComponent {
        private Provider<CustomerServiceQrcodeContract.View> viewProvider;
        private Provider<FeedbackRequest> modelProvider;
        /**
         * Written fully qualified because the simple name FeedbackPresenter in this file refers to
         * the imported usercenter class.
         */
        private Provider<com.dratavex.chargingpile.app.customerservice.presenter.FeedbackPresenter> presenterProvider;
        private MembersInjector<CustomerServiceQrcodeActivity> membersInjector;
        private final CustomerServiceQrcodeModule module;

        private CustomerServiceQrcodeComponentImpl(CustomerServiceQrcodeModule qrcodeModule) {
            module = Preconditions.checkNotNull(qrcodeModule);
            initialize();
        }

        /**
         * The order is model, view, then presenter, with the presenter factory taking the model
         * before the view.
         */
        private void initialize() {
            modelProvider = CustomerServiceQrcodeRequestFactory.create(module, AppComponent.this.apiServiceProvider);
            viewProvider = CustomerServiceQrcodeViewFactory.create(module);
            presenterProvider = CustomerServiceQrcodePresenterFactory.create(module, modelProvider, viewProvider);
            // Image loader provider first, presenter provider second.
            membersInjector = QrcodeActivityMembersInjector.create(AppComponent.this.imageLoaderProvider, presenterProvider);
        }

        @Override
        public CustomerServiceQrcodeActivity inject(CustomerServiceQrcodeActivity activity) {
            // Returns the same activity after its members are set.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for ChargingDetailsActivity. A ChargingDetailsApi over the shared ApiService and
     * the module's view feed a ChargingDetailsPresenter.
     */
    private final class ChargingDetailsComponentImpl implements ChargingDetailsComponent {
        private Provider<ChargingDetailsContract.ChargingDetailsView> viewProvider;
        private Provider<ChargingDetailsApi> modelProvider;
        private Provider<ChargingDetailsPresenter> presenterProvider;
        private MembersInjector<ChargingDetailsActivity> membersInjector;
        private final ChargingDetailsModule module;

        private ChargingDetailsComponentImpl(ChargingDetailsModule chargingDetailsModule) {
            module = Preconditions.checkNotNull(chargingDetailsModule);
            initialize();
        }

        /**
         * The view comes first and the presenter factory takes (module, view, model). The activity
         * receives only the presenter.
         */
        private void initialize() {
            viewProvider = ChargingDetailsViewFactory.create(module);
            modelProvider = ChargingDetailsModelFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = ChargingDetailsPresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = ChargingDetailsActivity_MembersInjector.create(presenterProvider);
        }

        @Override
        public ChargingDetailsActivity inject(ChargingDetailsActivity activity) {
            // Returns the activity it was given.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for HomeActivity. A ChargingRepository over the shared ApiService and the module's
     * HomeView feed a HomePresenter.
     */
    private final class HomeComponentImpl implements HomeComponent {
        private Provider<HomeContract.HomeView> viewProvider;
        private Provider<ChargingRepository> modelProvider;
        private Provider<HomePresenter> presenterProvider;
        private MembersInjector<HomeActivity> membersInjector;
        private final HomeModule module;

        private HomeComponentImpl(HomeModule homeModule) {
            module = Preconditions.checkNotNull(homeModule);
            initialize();
        }

        /**
         * View, model and presenter are built in that order. The members injector also gets the
         * image loader, passed after the presenter.
         */
        private void initialize() {
            viewProvider = HomeViewFactory.create(module);
            modelProvider = ChargingRepositoryFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = HomePresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = HomeMembersInjector.create(presenterProvider, AppComponent.this.imageLoaderProvider);
        }

        @Override
        public HomeActivity inject(HomeActivity activity) {
            // Returns the same activity after injection.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for AbnormalReportActivity. AbnormalReportHelperFactory builds a FeedbackApi over
     * the shared ApiService, and the presenter is the usercenter FeedbackPresenter.
     */
    private final class AbnormalReportComponentImpl implements AbnormalReportComponent {
        private Provider<AbnormalReportContract.View> viewProvider;
        private Provider<FeedbackApi> modelProvider;
        private Provider<FeedbackPresenter> presenterProvider;
        private MembersInjector<AbnormalReportActivity> membersInjector;
        private final AbnormalReportModule module;

        private AbnormalReportComponentImpl(AbnormalReportModule abnormalReportModule) {
            module = Preconditions.checkNotNull(abnormalReportModule);
            initialize();
        }

        /**
         * The view is assigned before the model here. The presenter factory takes (module, view,
         * model).
         */
        private void initialize() {
            viewProvider = AbnormalReportViewFactory.create(module);
            modelProvider = AbnormalReportHelperFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = AbnormalReportPresenterFactory.create(module, viewProvider, modelProvider);
            // Image loader provider first, presenter provider second.
            membersInjector = AbnormalReportMembersInjector.create(AppComponent.this.imageLoaderProvider, presenterProvider);
        }

        @Override
        public AbnormalReportActivity inject(AbnormalReportActivity activity) {
            // Returns the activity it was given.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for EnterNumberActivity, built from ChargingPileSelectModule. A
     * ChargingPileSelectApi over the shared ApiService and a SelectView feed a
     * ChargingPileSelectPresenter.
     */
    private final class EnterNumberComponentImpl implements EnterNumberComponent {
        private Provider<ChargingPileSelectContract.SelectView> viewProvider;
        private Provider<ChargingPileSelectApi> modelProvider;
        private Provider<ChargingPileSelectPresenter> presenterProvider;
        private MembersInjector<EnterNumberActivity> membersInjector;
        private final ChargingPileSelectModule module;

        private EnterNumberComponentImpl(ChargingPileSelectModule enterNumberModule) {
            module = Preconditions.checkNotNull(enterNumberModule);
            initialize();
        }

        /**
         * View, model, presenter, then the members injector, with the presenter factory taking the
         * view before the model.
         */
        private void initialize() {
            viewProvider = ChargingPileSelectViewFactory.create(module);
            modelProvider = ChargingPileSelectModelFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = ChargingPileSelectPresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = EnterNumberActivity_MembersInjector.create(presenterProvider);
        }

        @Override
        public EnterNumberActivity inject(EnterNumberActivity activity) {
            // Returns the same activity after injection.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for ScanChargingActivity, built from ChargingPileDetailModule. Its model is typed
     * as ChargingPileSelectApi, the same API type the enter-number screen uses, and its presenter
     * is a ScanChargingPresenter.
     */
    private final class ScanChargingComponentImpl implements ScanChargingComponent {
        private Provider<ChargingPileDetailContract.DetailView> viewProvider;
        private Provider<ChargingPileSelectApi> modelProvider;
        private Provider<ScanChargingPresenter> presenterProvider;
        private MembersInjector<ScanChargingActivity> membersInjector;
        private final ChargingPileDetailModule module;

        private ScanChargingComponentImpl(ChargingPileDetailModule scanChargingModule) {
            module = Preconditions.checkNotNull(scanChargingModule);
            initialize();
        }

        /**
         * The presenter factory takes (module, view, model), so the view and model providers are
         * assigned first.
         */
        private void initialize() {
            viewProvider = ChargingPileDetailViewFactory.create(module);
            modelProvider = ChargingPileDetailModelFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = ChargingPileDetailPresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = ScanChargingActivity_MembersInjector.create(presenterProvider);
        }

        @Override
        public ScanChargingActivity inject(ScanChargingActivity activity) {
            // Returns the activity it was given.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for SelectDurationActivity, built from ChildListModule. A BalancePayApi over the
     * shared ApiService and a ChildListView feed a ChargingPresenter.
     */
    private final class SelectDurationComponentImpl implements SelectDurationComponent {
        private Provider<ChildListContract.ChildListView> viewProvider;
        private Provider<BalancePayApi> modelProvider;
        private Provider<ChargingPresenter> presenterProvider;
        private MembersInjector<SelectDurationActivity> membersInjector;
        private final ChildListModule module;

        private SelectDurationComponentImpl(ChildListModule selectDurationModule) {
            module = Preconditions.checkNotNull(selectDurationModule);
            initialize();
        }

        /**
         * View, then model, then presenter, then the members injector, which takes only the
         * presenter.
         */
        private void initialize() {
            viewProvider = ChildListViewFactory.create(module);
            modelProvider = ChildListModelFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = ChildListPresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = SelectDurationActivity_MembersInjector.create(presenterProvider);
        }

        @Override
        public SelectDurationActivity inject(SelectDurationActivity activity) {
            // Returns the same activity after its members are set.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for BalanceRechargeActivity. RechargeRepositoryFactory builds a RechargeApi over
     * the shared ApiService, and RechargeServiceFactory supplies the view.
     */
    private final class BalanceRechargeActivityInjectorImpl implements BalanceRechargeActivityInjector {
        private Provider<RechargeContract.View> viewProvider;
        private Provider<RechargeApi> modelProvider;
        private Provider<RechargePresenter> presenterProvider;
        private MembersInjector<BalanceRechargeActivity> membersInjector;
        private final RechargeModule module;

        private BalanceRechargeActivityInjectorImpl(RechargeModule rechargeModule) {
            module = Preconditions.checkNotNull(rechargeModule);
            initialize();
        }

        /**
         * The model is assigned before the view because RechargePresenterFactory takes (module,
         * model, view).
         */
        private void initialize() {
            modelProvider = RechargeRepositoryFactory.create(module, AppComponent.this.apiServiceProvider);
            viewProvider = RechargeServiceFactory.create(module);
            presenterProvider = RechargePresenterFactory.create(module, modelProvider, viewProvider);
            membersInjector = BalanceRechargeMembersInjector.create(presenterProvider);
        }

        @Override
        public BalanceRechargeActivity inject(BalanceRechargeActivity activity) {
            // Returns the activity it was given.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for RechargeRecoringActivity. RechargeRecordHelperFactory builds a
     * RechargeRecordApi over the shared ApiService for a RechargeRecordPresenter.
     */
    private final class RechargeRecordingActivityInjectorImpl implements RechargeRecordingActivityInjector {
        private Provider<RechargeRecordContract.View> viewProvider;
        private Provider<RechargeRecordApi> modelProvider;
        private Provider<RechargeRecordPresenter> presenterProvider;
        private MembersInjector<RechargeRecoringActivity> membersInjector;
        private final RechargeRecordModule module;

        private RechargeRecordingActivityInjectorImpl(RechargeRecordModule rechargeRecordModule) {
            module = Preconditions.checkNotNull(rechargeRecordModule);
            initialize();
        }

        /**
         * View, model, presenter, then the members injector, which receives only the presenter.
         */
        private void initialize() {
            viewProvider = RechargeRecordViewFactory.create(module);
            modelProvider = RechargeRecordHelperFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = RechargeRecordPresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = RechargeRecoringMembersInjector.create(presenterProvider);
        }

        @Override
        public RechargeRecoringActivity inject(RechargeRecoringActivity activity) {
            // Returns the same activity after injection.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for BalanceDetailActivity. BalanceServiceFactory supplies the view and
     * BalanceRecordRepositoryFactory builds a BalanceApi over the shared ApiService.
     */
    private final class BalanceDetailActivityInjectorImpl implements BalanceDetailActivityInjector {
        private Provider<BalanceContract.View> viewProvider;
        private Provider<BalanceApi> modelProvider;
        private Provider<BalancePresenter> presenterProvider;
        private MembersInjector<BalanceDetailActivity> membersInjector;
        private final BalanceModule module;

        private BalanceDetailActivityInjectorImpl(BalanceModule balanceModule) {
            module = Preconditions.checkNotNull(balanceModule);
            initialize();
        }

        /**
         * The presenter factory takes (module, view, model), so the view and model providers come
         * first.
         */
        private void initialize() {
            viewProvider = BalanceServiceFactory.create(module);
            modelProvider = BalanceRecordRepositoryFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = BalancePresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = BalanceDetailMembersInjector.create(presenterProvider);
        }

        @Override
        public BalanceDetailActivity inject(BalanceDetailActivity activity) {
            // Returns the activity it was given.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for ChargingRecoringActivity. ChargingRecordServiceFactory supplies the view and
     * ChargingRecordRepositoryFactory builds a ChargingRecordApi over the shared ApiService.
     */
    private final class ChargingRecordingActivityInjectorImpl implements ChargingRecordingActivityInjector {
        private Provider<ChargingRecordContract.View> viewProvider;
        private Provider<ChargingRecordApi> modelProvider;
        private Provider<ChargingRecordPresenter> presenterProvider;
        private MembersInjector<ChargingRecoringActivity> membersInjector;
        private final ChargingRecordModule module;

        private ChargingRecordingActivityInjectorImpl(ChargingRecordModule chargingRecordModule) {
            module = Preconditions.checkNotNull(chargingRecordModule);
            initialize();
        }

        /**
         * View, model, presenter, then the members injector, which takes only the presenter.
         */
        private void initialize() {
            viewProvider = ChargingRecordServiceFactory.create(module);
            modelProvider = ChargingRecordRepositoryFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = ChargingRecordPresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = ChargingRecoringMembersInjector.create(presenterProvider);
        }

        @Override
        public ChargingRecoringActivity inject(ChargingRecoringActivity activity) {
            // Returns the same activity after injection.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for UserCenterActivity. UserCenterHelperFactory builds a UserCenterApi over the
     * shared ApiService, and UserCenterPresenterFactory combines it with the view.
     */
    private final class UserCenterComponentImpl implements UserCenterComponent {
        private Provider<UserCenterContract.View> viewProvider;
        private Provider<UserCenterApi> modelProvider;
        private Provider<UserCenterPresenter> presenterProvider;
        private MembersInjector<UserCenterActivity> membersInjector;
        private final UserCenterModule module;

        private UserCenterComponentImpl(UserCenterModule userCenterModule) {
            module = Preconditions.checkNotNull(userCenterModule);
            initialize();
        }

        /**
         * The presenter factory takes (module, view, model), so it is created after both of those
         * providers.
         */
        private void initialize() {
            viewProvider = UserCenterViewFactory.create(module);
            modelProvider = UserCenterHelperFactory.create(module, AppComponent.this.apiServiceProvider);
            presenterProvider = UserCenterPresenterFactory.create(module, viewProvider, modelProvider);
            membersInjector = UserCenterMembersInjector.create(presenterProvider);
        }

        @Override
        public UserCenterActivity inject(UserCenterActivity activity) {
            // Returns the activity it was given.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for the bind phone screen, built from LoginModule: the phone login model, the
     * LoginView and the LoginPresenter.
     */
    private final class BindPhoneActivityInjectorImpl implements BindPhoneActivityInjector {
        private Provider<LoginContract.LoginModel> modelProvider;
        private Provider<LoginContract.LoginView> viewProvider;
        private Provider<LoginPresenter> presenterProvider;
        private MembersInjector<BindPhoneActivity> membersInjector;
        private final LoginModule module;

        private BindPhoneActivityInjectorImpl(LoginModule loginModule) {
            module = Preconditions.checkNotNull(loginModule);
            initialize();
        }

        /**
         * The model is assigned before the view because the login presenter factory takes (module,
         * model, view). The members injector then receives only that presenter.
         */
        private void initialize() {
            modelProvider = LoginModule_ProvideLoginModelFactory.create(module, AppComponent.this.apiServiceProvider);
            viewProvider = LoginModule_ProvideLoginViewFactory.create(module);
            presenterProvider = LoginModule_ProvideLoginPresenterFactory.create(module, modelProvider, viewProvider);
            membersInjector = BindPhoneActivityMembersInjector.create(presenterProvider);
        }

        @Override
        public BindPhoneActivity inject(BindPhoneActivity activity) {
            // Fills BindPhoneActivity from the LoginModule-built providers and returns it.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Injector for the login screen, built from BindPhoneModule: a WxLoginModel built from the
     * shared ApiService and the WxLoginPresenter.
     */
    private final class LoginActivityInjectorImpl implements LoginActivityInjector {
        private Provider<WxLoginModel> modelProvider;
        private Provider<BindPhoneContract.BindPhoneView> viewProvider;
        private Provider<WxLoginPresenter> presenterProvider;
        private MembersInjector<LoginActivity> membersInjector;
        private final BindPhoneModule module;

        private LoginActivityInjectorImpl(BindPhoneModule bindPhoneModule) {
            module = Preconditions.checkNotNull(bindPhoneModule);
            initialize();
        }

        /**
         * The model comes first, then the BindPhoneView, and the presenter factory takes (module,
         * model, view). The members injector gets only the WxLoginPresenter provider.
         */
        private void initialize() {
            modelProvider = BindPhoneModule_ProvideBindPhoneModelFactory.create(module, AppComponent.this.apiServiceProvider);
            viewProvider = BindPhoneModule_ProvideBindPhoneViewFactory.create(module);
            presenterProvider = BindPhoneModule_ProvideBindPhonePresenterFactory.create(module, modelProvider, viewProvider);
            membersInjector = LoginActivityMembersInjector.create(presenterProvider);
        }

        @Override
        public LoginActivity inject(LoginActivity activity) {
            // Fills LoginActivity from the BindPhoneModule-built providers and returns it.
            membersInjector.injectMembers(activity);
            return activity;
        }
    }

    /**
     * Collects the two modules AppComponent needs. Each setter rejects null and returns this for
     * chaining, and calling a setter twice replaces the earlier module.
     */
    public static final class Builder {
        /**
         * Stays null until networkModule(...) is called, and build refuses to continue while it is
         * null.
         */
        private NetworkModule networkModule;
        /**
         * Stays null until appModule(...) is called, and build refuses to continue while it is
         * null.
         */
        private AppModule appModule;

        private Builder() {}

        /**
         * Returns the AppComponent, so callers reach the screen injectors through its plus
         * methods. The network module is checked first, so when both modules are
         * missing the message names only NetworkModule.
         */
        public AppComponent build() {
            if (networkModule == null) {
                // The message uses the class's canonical name, for example
                // "com.dratavex.lib_network.di.NetworkModule must be set".
                throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                // Reached only when the network module is set, so the message here names AppModule
                // alone.
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // Hands this builder to the private constructor, which creates all app-wide providers
            // at once. The objects they supply are deferred by DoubleCheck until their first
            // get().
            return new AppComponent(this);
        }

        public Builder appModule(AppModule module) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null module
            // fails at this setter and not later in build.
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder networkModule(NetworkModule module) {
            // Same null rule as appModule. The module is later shared by the OkHttpClient and
            // Retrofit factories.
            networkModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
