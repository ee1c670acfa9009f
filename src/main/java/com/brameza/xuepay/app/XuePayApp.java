package com.brameza.xuepay.app;

import android.content.Context;

import com.brameza.xuepay.support.SharedPrefsTokenStore;
import com.brameza.xuepay.support.UserPrefsStore;
import com.brameza.xuepay.support.fingerprint.SharedFingerprintStore;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.brameza.xuepay.ui.activity.LockSettingsActivityInjector;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.activity.MainActivityInjector;
import com.brameza.xuepay.ui.dialog.FingerprintDialogFragment;
import com.brameza.xuepay.ui.dialog.FingerprintDialogFragmentInjector;

import brameza.commerce.domian.PreferencesKeyValueStore;
import brameza.commerce.views.SplashActivity;
import brameza.commerce.views.SplashActivityInjector;

/**
 * The app's side of the screens' injectors: it creates the stores they use and hands them to each
 * screen through its *Injector, called from the base classes.
 */
public final class XuePayApp {

    private XuePayApp() {
    }

    /**
     * Hands target the stores its injector sets; context is the application's.
     */
    public static void inject(Object target, Context context) {
        if (target instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) target;
            SplashActivityInjector.injectDependency(activity, new SharedFingerprintStore(context));
            SplashActivityInjector.injectDependency(activity, new AppStore(context));
            SplashActivityInjector.injectDependency(activity, new SharedPrefsTokenStore(context));
        } else if (target instanceof MainActivity) {
            MainActivityInjector.injectMainDependency((MainActivity) target, new SharedPrefsTokenStore(context));
        } else if (target instanceof FingerprintDialogFragment) {
            FingerprintDialogFragmentInjector.injectUserDataSource((FingerprintDialogFragment) target, new SharedFingerprintStore(context));
        } else if (target instanceof LockSettingsActivity) {
            LockSettingsActivity activity = (LockSettingsActivity) target;
            LockSettingsActivityInjector.injectFingerprintHelper(activity, new UserPrefsStore(context));
            LockSettingsActivityInjector.injectFingerprintStore(activity, new SharedFingerprintStore(context));
            LockSettingsActivityInjector.injectLockConfigStore(activity, new PreferencesKeyValueStore(context));
        }
    }
}
