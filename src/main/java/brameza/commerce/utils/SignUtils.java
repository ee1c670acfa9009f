package brameza.commerce.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import brameza.commerce.utils.crypto.SignBuilder;

/**
 * Adds a timestamp and the "sign" field (see {@link SignBuilder}) to the parameters of a campus API request.
 */
public class SignUtils {

    public static HashMap<String, String> sign(HashMap<String, String> params) {
        // Works on a copy; the caller's map is left as it was.
        HashMap<String, String> signed = new HashMap<>(params);
        // Device local time as 14 digits, to the second.
        signed.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        // Put after the timestamp, so the timestamp is signed. SignBuilder skips any "sign"
        // already in the map.
        signed.put("sign", SignBuilder.build(signed));
        return signed;
    }
}
