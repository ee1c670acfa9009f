/*
 * Encrypts and decrypts whole byte arrays with DESede in ECB mode with PKCS5 padding; both
 * directions go through run, which builds a new Cipher on each call.
 */
package calbenor.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede, ECB, PKCS5 padding) with a 24-byte key: the wallet's session encryption.
 */
public class TripleDes {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // A key length that DESede rejects makes init throw, and decrypting data with bad padding
        // fails in doFinal; every such exception goes to the caller.
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}
