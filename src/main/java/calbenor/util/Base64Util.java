package calbenor.util;

import android.util.Base64;

/**
 * Base64 of the wallet's encrypted requests and APDUs, on one line.
 */
public class Base64Util {

    public static byte[] decode2(String text) {
        // NO_WRAP leaves out line breaks, so the text stays on one line.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode2(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
