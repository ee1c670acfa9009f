package brameza.commerce.views;

import com.brameza.xuepay.support.fingerprint.FingerprintStore;

import brameza.commerce.domian.KeyValueStore;

/**
 * Overloaded setters for SystemSettingActivity; the KeyValueStore lands in the appStore field.
 */
public final class SystemSettingActivityInjector {
  public static void injectDependency(SystemSettingActivity activity, KeyValueStore obj) {
    activity.appStore = obj;
  }
  public static void injectDependency(SystemSettingActivity activity, FingerprintStore obj) {
    activity.fingerprintStore = obj;
  }
}
