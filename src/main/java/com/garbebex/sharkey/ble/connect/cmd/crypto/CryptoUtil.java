package com.garbebex.sharkey.ble.connect.cmd.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配对密钥加密: the pair key encrypted under itself (AES), so the device can check it holds the same key.
 */
public class CryptoUtil {

    private CryptoUtil() {}

    public static byte[] encrypt(byte[] key) {
        try {
            // With NoPadding the key must be a valid AES length (16, 24 or 32 bytes), which is
            // also a whole number of blocks. A 16-byte key gives 16 bytes out.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(key);
        } catch (Exception e) {
            // Any cipher failure becomes an unchecked exception.
            throw new IllegalStateException("pair key encrypt error!", e);
        }
    }
}
