package brameza.commerce.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.garbebex.sharkey.sdk.digest.HexDigest;

import java.util.Map;
import java.util.TreeMap;

import brameza.commerce.application.XuePayApplication;
import brameza.commerce.session.UserSessionManager;

/**
 * Signs gateway requests for the signed-in user, and only from the official build of the app: the app's signing
 * certificate must be the official one.
 */
public class SignUtil {

    /** MD5 of the official build's signing certificate. It is not known here, so no build matches it. */
    private static final String OFFICIAL_SIGNATURE = "";

    /**
     * The text whose MD5 goes with the request: null without a signed-in user, "sign_error" when this app is
     * not the official build.
     */
    public static String verify(Map params) {
        String token = UserSessionManager.getInstance().getAccessToken();
        // An access token of "0" means no user is signed in.
        if ("0".equals(token)) {
            return null;
        }
        // Checked on every call. The result "sign_error" is not null, so callers must tell it
        // apart from the signed-out case.
        if (!isOfficialBuild(XuePayApplication.getInstance())) {
            return "sign_error";
        }
        StringBuilder text = new StringBuilder();
        // TreeMap orders by key, so the text does not depend on the map's order. Keys must be
        // mutually comparable and not null, or this throws.
        for (Object entry : new TreeMap<Object, Object>(params).entrySet()) {
            // Each entry appends as "key=value", e.g. {b=2, a=1} with token T gives
            // "a=1&b=2&token=T".
            text.append(entry).append('&');
        }
        return text.append("token=").append(token).toString();
    }

    /**
     * Returns the same text as verify; the caller still takes its md5.
     */
    public static String buildSign(Map params) {
        return verify(params);
    }

    public static String md5(String text) {
        return HexDigest.md5(text);
    }

    private static boolean isOfficialBuild(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                // Compared ignoring case, so upper- or lower-case hex matches.
                if (!OFFICIAL_SIGNATURE.isEmpty() && OFFICIAL_SIGNATURE.equalsIgnoreCase(HexDigest.md5(signature.toByteArray()))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
