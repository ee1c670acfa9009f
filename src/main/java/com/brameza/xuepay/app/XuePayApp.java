/*
 * Builds and hands out each screen's collaborators. The base classes call inject with themselves
 * and the application context. A chain of type checks then picks the screen's injector and passes
 * it new store objects plus the shared account API. The API is created once and cached in a static
 * field, so every screen uses the same Retrofit instance. The stores, by contrast, are new objects
 * on every inject call.
 */
package com.brameza.xuepay.app;

import android.content.Context;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.support.GsonConverterFactory;
import com.brameza.xuepay.support.SharedPrefsTokenStore;
import com.brameza.xuepay.support.UserPrefsStore;
import com.brameza.xuepay.support.fingerprint.SharedFingerprintStore;
import com.brameza.xuepay.support.interceptor.BaseUrlInterceptor;
import com.brameza.xuepay.ui.LoginActivity;
import com.brameza.xuepay.ui.LoginActivityInjector;
import com.brameza.xuepay.ui.activity.CampusCardActivity;
import com.brameza.xuepay.ui.activity.CampusCardActivityInjector;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.brameza.xuepay.ui.activity.LockSettingsActivityInjector;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.activity.MainActivityInjector;
import com.brameza.xuepay.ui.dialog.FingerprintDialogFragment;
import com.brameza.xuepay.ui.dialog.FingerprintDialogFragmentInjector;
import com.brameza.xuepay.ui.activity.ManageAppsActivity;
import com.brameza.xuepay.ui.activity.ManageAppsActivityInjector;
import com.brameza.xuepay.ui.activity.SearchActivity;
import com.brameza.xuepay.ui.activity.SearchActivityInjector;
import com.brameza.xuepay.ui.fragment.AppsFragment;
import com.brameza.xuepay.ui.fragment.AppsFragmentInjector;
import com.brameza.xuepay.ui.fragment.HomeFragment;
import com.brameza.xuepay.ui.fragment.HomeFragmentInjector;
import com.brameza.xuepay.ui.fragment.MessagePageFragment;
import com.brameza.xuepay.ui.fragment.MessagePageFragmentInjector;

import brameza.commerce.api.ApiConfig;
import brameza.commerce.domian.PreferencesKeyValueStore;
import brameza.commerce.views.SplashActivity;
import brameza.commerce.views.SplashActivityInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's side of the screens' injectors: it creates the stores they use and hands them to each
 * screen through its *Injector, called from the base classes.
 */
public final class XuePayApp {

    /**
     * Null until accountApi() first runs. After that every screen gets this same instance.
     */
    private static AccountApi accountApi;

    private XuePayApp() {
    }

    /**
     * Hands target the stores its injector sets; context is the application's.
     */
    public static void inject(Object target, Context context) {
        // Checks run top to bottom and the first matching type wins, so a subclass of a listed
        // screen gets that screen's stores. A target of none of these types is left untouched,
        // without error.
        if (target instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) target;
            // The splash screen gets the fingerprint, app-setting and token stores through three
            // calls of the same injector method.
            SplashActivityInjector.injectDependency(activity, new SharedFingerprintStore(context));
            SplashActivityInjector.injectDependency(activity, new AppStore(context));
            SplashActivityInjector.injectDependency(activity, new SharedPrefsTokenStore(context));
        } else if (target instanceof MainActivity) {
            MainActivityInjector.injectMainDependency((MainActivity) target, new SharedPrefsTokenStore(context));
        } else if (target instanceof FingerprintDialogFragment) {
            FingerprintDialogFragmentInjector.injectUserDataSource((FingerprintDialogFragment) target, new SharedFingerprintStore(context));
        } else if (target instanceof CampusCardActivity) {
            CampusCardActivityInjector.injectCampusCardDevice((CampusCardActivity) target, new SharedPrefsTokenStore(context));
            // The card screen gets the token store to read the token and the API for its card,
            // balance and app-search calls.
            CampusCardActivityInjector.injectCampusCardAccount((CampusCardActivity) target, accountApi());
        } else if (target instanceof LockSettingsActivity) {
            LockSettingsActivity activity = (LockSettingsActivity) target;
            LockSettingsActivityInjector.injectFingerprintHelper(activity, new UserPrefsStore(context));
            LockSettingsActivityInjector.injectFingerprintStore(activity, new SharedFingerprintStore(context));
            // The lock configuration uses a plain PreferencesKeyValueStore rather than AppStore,
            // although both are built from the same context.
            LockSettingsActivityInjector.injectLockConfigStore(activity, new PreferencesKeyValueStore(context));
        } else if (target instanceof MessagePageFragment) {
            MessagePageFragmentInjector.injectAppDataSource((MessagePageFragment) target, accountApi());
            MessagePageFragmentInjector.injectLoginRepository((MessagePageFragment) target, new SharedPrefsTokenStore(context));
        } else if (target instanceof LoginActivity) {
            LoginActivity activity = (LoginActivity) target;
            LoginActivityInjector.injectAccountApi(activity, accountApi());
            LoginActivityInjector.injectTokenStore(activity, new SharedPrefsTokenStore(context));
            LoginActivityInjector.injectAppSettings(activity, new UserPrefsStore(context));
        } else if (target instanceof HomeFragment) {
            HomeFragmentInjector.injectAppDataSource((HomeFragment) target, accountApi());
            HomeFragmentInjector.injectLoginRepository((HomeFragment) target, new SharedPrefsTokenStore(context));
        } else if (target instanceof AppsFragment) {
            AppsFragmentInjector.injectAppDataSource((AppsFragment) target, accountApi());
            AppsFragmentInjector.injectAppRepository((AppsFragment) target, new SharedPrefsTokenStore(context));
        } else if (target instanceof ManageAppsActivity) {
            ManageAppsActivityInjector.setApiService((ManageAppsActivity) target, accountApi());
            ManageAppsActivityInjector.setUserSession((ManageAppsActivity) target, new SharedPrefsTokenStore(context));
        } else if (target instanceof SearchActivity) {
            SearchActivityInjector.setApiService((SearchActivity) target, accountApi());
            SearchActivityInjector.setUserSession((SearchActivity) target, new SharedPrefsTokenStore(context));
        }
    }

    /**
     * The account API, made once: Retrofit on OkHttp, whose BaseUrlInterceptor sends each call to the
     * portal address in force, with the project's GsonConverterFactory; answers come asynchronously.
     */
    static AccountApi accountApi() {
        // Built on first use, so no HTTP client exists until a screen that needs the API attaches.
        if (accountApi == null) {
            // The interceptor sees each request before it is sent. It can therefore redirect to
            // the portal address in force, even though baseUrl is fixed when the API is built.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new BaseUrlInterceptor()).build();
            accountApi = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getPortalUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build()
                    .create(AccountApi.class);
        }
        return accountApi;
    }
}
