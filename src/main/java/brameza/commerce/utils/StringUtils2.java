package brameza.commerce.utils;

import android.net.Uri;
import android.provider.Settings;

import brameza.commerce.application.XuePayApplication;

/**
 * String and device-id helpers.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Host part of a URL, e.g. "card.example" for "http://card.example:9001/". */
    public static String extractHost(String url) {
        // Null for text without a host, such as a relative path.
        return Uri.parse(url).getHost();
    }

    /** The device's Android id ("" when unknown). */
    public static String getDeviceId() {
        // ANDROID_ID can change on a factory reset, and on newer systems it differs between
        // signing keys and users.
        String id = Settings.Secure.getString(XuePayApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Apps may no longer read the IMEI, so the device id stands for it. */
    public static String getImei() {
        // The same id, under the name some callers use.
        return getDeviceId();
    }
}
