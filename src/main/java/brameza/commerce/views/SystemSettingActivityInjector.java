package brameza.commerce.views;

import com.brameza.xuepay.support.fingerprint.FingerprintStore;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.brameza.xuepay.ui.activity.LockSettingsActivityInjector;

import brameza.commerce.domian.KeyValueStore;

/**
 * Overloaded setters for the system (lock) settings screen, LockSettingsActivity; the KeyValueStore
 * is its gesture store.
 */
public final class SystemSettingActivityInjector {
  public static void injectDependency(LockSettingsActivity activity, KeyValueStore obj) {
    LockSettingsActivityInjector.injectLockConfigStore(activity, obj);
  }
  public static void injectDependency(LockSettingsActivity activity, FingerprintStore obj) {
    LockSettingsActivityInjector.injectFingerprintStore(activity, obj);
  }
}
