package brameza.commerce.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the arguments that web pages pass to the JS bridge: UTF-8 text in Base64.
 */
public class DecodeUtils {

    public static String decode(String text) throws Exception {
        // Bad Base64 throws IllegalArgumentException, which goes to the caller.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
