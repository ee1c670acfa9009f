/*
 * Static setters that put a FingerprintStore, AppStore or TokenStore into the matching
 * SplashActivity field, chosen by the argument's static type; the FingerprintStore goes into the
 * field named accountService.
 */
package brameza.commerce.views;

import com.brameza.xuepay.app.AppStore;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.support.fingerprint.FingerprintStore;

public final class SplashActivityInjector {
  public static void injectDependency(SplashActivity activity, FingerprintStore obj) {
    activity.accountService = obj;
  }
  public static void injectDependency(SplashActivity activity, AppStore obj) {
    activity.appStore = obj;
  }
  public static void injectDependency(SplashActivity activity, TokenStore obj) {
    activity.tokenStore = obj;
  }
}
