package brameza.commerce.utils.crypto;

import android.util.Base64;

/**
 * Decodes binary data the servers send as Base64 text (e.g. the avatar image).
 */
public class StringCodec {

    public static byte[] decode(String text) {
        // DEFAULT accepts line breaks; text that is not Base64 throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
