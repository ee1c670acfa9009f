package brameza.commerce.session;

import com.garbebex.sharkey.sdk.SdkConf;
import com.sensetime.senseid.sdk.liveness.interactive.common.network.LivenessUtils;

import calbenor.api.ApiClient;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.baiduai.BaiduAiManager;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StringUtils2;

/**
 * The app's settings and switches. At start {@link #init()} reads the setting "server_url" (res/values/core.xml),
 * the server that stands for all the app's hosts, and hands it to each module's URL holder.
 */
public class AppConfig {

    public static void init() {
        // Must run before any request is made, since every module's URL comes from this one
        // setting.
        setServerUrl(XuePayApplication.getInstance().getString(R.string.server_url));
    }

    /** Points every module's URL holder at the server at url (ending in "/"). Each module adds its holder here. */
    public static void setServerUrl(String url) {
        // Only the campus API and ApiClient get a subpath; the rest take the server root. url
        // needs its trailing "/", e.g. "S/" gives "S/campus_server/".
        ApiConfig.setBaseUrl(url + "campus_server/");
        ApiConfig.setPortalUrl(url);
        ApiConfig.setGatewayUrl(url);
        BaiduAiManager.getInstance().setServerUrl(url);
        LivenessUtils.setApiUrl(url);
        ApiConfig.setVisionCloudUrl(url);
        SdkConf.setServerUrl(url);
        ApiClient.setBaseUrl(url + "calbenor/");
    }

    /** The portal page opened after this account was signed in elsewhere. */
    public static String getUrl() {
        return ServerUrls.getReloginUrl();
    }

    public static boolean isLoggedIn() {
        // The token "0" means signed out. Any other value, including null, counts as signed in.
        return !"0".equals(UserSessionManager.getInstance().getAccessToken());
    }

    public static boolean isAuthenticated() {
        // Exactly isLoggedIn; there is no separate check.
        return isLoggedIn();
    }

    /**
     * The software's authorization (the server's "软件授权编码" SoftAuth, see AuthModel): a licence check,
     * which this build never passes.
     */
    public static boolean isAuthorized() {
        return false;
    }

    /** Scanning is allowed for this user (the token check's "Scanallow"). */
    public static boolean isScanEnabled() {
        return PreferenceUtils.getBoolean("isScan");
    }

    /** The app's pages come in Chinese and English (LanguageUtils), so the home page offers the switch. */
    public static boolean isLanguageSwitchEnabled() {
        return true;
    }

    /** The school has a pay code. */
    public static boolean isPayCodeEnabled() {
        // Reads the profile AppConfig2 holds, so the result changes whenever a school's config
        // loads.
        return !StringUtils2.isEmpty(AppConfig2.getInstance().schoolProfile.getPayCodeUrl());
    }
}
