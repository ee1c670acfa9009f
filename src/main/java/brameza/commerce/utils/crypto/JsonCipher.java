package brameza.commerce.utils.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * Encodes the JSON payload of a gateway request: its UTF-8 text in Base64.
 */
public class JsonCipher {

    public static String encryptJson(JSONArray json) {
        // NO_WRAP keeps the text on one line, without the line breaks of DEFAULT.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
