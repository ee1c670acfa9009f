package brameza.commerce.utils.crypto;

import com.garbebex.sharkey.sdk.digest.HexDigest;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of request parameters: the MD5 (lower-case hex) of "key=value&..." over the keys in order, the
 * "sign" and "md5string" fields left out.
 */
public class SignBuilder {

    public static String build(Map params) {
        StringBuilder text = new StringBuilder();
        // Keys are in natural order and must be comparable and not null. For example, {b=2, a=1}
        // signs "a=1&b=2&", trailing "&" included.
        for (Map.Entry<?, ?> entry : new TreeMap<Object, Object>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && !"md5string".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return HexDigest.md5(text.toString()).toLowerCase();
    }
}
