// Stand-in for the SenseTime liveness SDK's HttpUtils: signs and opens the POST connections of its API calls.
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

import com.sensetime.senseid.sdk.liveness.interactive.common.util.StringUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signed POST connections to the liveness API. */
public abstract class HttpUtils {

    /** Hex HMAC-SHA256, keyed by the secret, of key, time, nonce and body MD5 (one a line). */
    public String getSignature(String now, String contentMD5, String rand, String key, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sign = mac.doFinal((key + "\n" + now + "\n" + rand + "\n" + contentMD5).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sign) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A POST connection to url carrying the body's MD5 and the signed Authorization header. */
    public HttpURLConnection processURLConnection(URL url, String key, String secret, String msg) throws IOException {
        String now = String.valueOf(System.currentTimeMillis());
        String rand = UUID.randomUUID().toString().replace("-", "");
        String contentMD5 = StringUtil.md5(msg);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Content-Type", "text/plain");
        connection.setRequestProperty("Content-MD5", contentMD5);
        connection.setRequestProperty("Authorization", "key=" + key + ",timestamp=" + now + ",nonce=" + rand
                + ",signature=" + getSignature(now, contentMD5, rand, key, secret));
        return connection;
    }
}
