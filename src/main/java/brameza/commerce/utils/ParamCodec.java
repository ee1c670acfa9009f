/*
 * Encrypts a text parameter with AES in ECB mode with PKCS5 padding and returns the ciphertext as
 * Base64 without line breaks.
 */
package brameza.commerce.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request parameter: AES with the MD5 of the key, in Base64.
 */
public class ParamCodec {

    public static String encrypt(String key, String plain) throws Exception {
        // MD5 always yields 16 bytes, so the cipher runs as AES-128 whatever the length of the key
        // text.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
