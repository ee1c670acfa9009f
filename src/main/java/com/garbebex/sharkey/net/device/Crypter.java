package com.garbebex.sharkey.net.device;

import com.garbebex.sharkey.util.HexUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加解密: 3DES (ECB, data already padded to 8-byte blocks) of hex data, the key string's bytes as
 * the 24-byte key.
 */
public class Crypter {

    private Crypter() {}

    public static String encrypt(String key, String hexPlain) throws Exception {
        return run(Cipher.ENCRYPT_MODE, key, hexPlain);
    }

    public static String decrypt(String key, String hexCipher) throws Exception {
        return run(Cipher.DECRYPT_MODE, key, hexCipher);
    }

    private static String run(int mode, String key, String hex) throws Exception {
        // With NoPadding the input must be whole 8-byte blocks (16 hex chars each), or doFinal
        // throws. A new Cipher is made per call because one instance is not thread-safe.
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        // The key's UTF-8 bytes are cut or zero-filled to 24 bytes.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        return HexUtils.toHex(cipher.doFinal(HexUtils.hexToBytes(hex)));
    }
}
