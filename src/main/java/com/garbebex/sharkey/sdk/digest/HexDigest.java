/*
 * Computes MD5 and SHA-1 digests with java.security.MessageDigest and renders them as lowercase
 * hex strings, two characters per byte. Each method turns any exception into a null result instead
 * of throwing.
 */
package com.garbebex.sharkey.sdk.digest;

import java.security.MessageDigest;

/**  
 * <p>Description: 信息hash</p>
 * 
 */
public class HexDigest {
    
    /** 16进制字符    */
    private static final char[] HEX_DIGITS = { '0', '1', '2',
        '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f' };

    /**
     * MD5
     * 
     * @param s 需要计算摘要的字符串
     * @return 十六进制摘要, 异常时为null
     */
    public static String md5(String s) {
        try {
            // getBytes uses the platform default charset to turn the text into bytes; a null s
            // throws here, and the catch returns null.
            byte[] btInput = s.getBytes();
            return md5(btInput);
        } catch (Exception exp) {
            return null;
        }
    }
    
    /**
     * MD5
     * 
     * @param bData 需要进行MD5的数据
     * @return 进行MD5后的结果
     */
    public static String md5(byte[] bData) {
        try {
            // 获得MD5摘要算法的 MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(bData);
            // 获得摘要
            byte[] md = mdInst.digest();
            
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            // The loop bound 16 matches the MD5 digest length, so str is filled exactly: 16 bytes
            // give 32 characters.
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended before the shift, and the mask keeps only the high
                // nibble: for 0xAB the int is 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, & 0xf gives 0xA,
                // written as 'a'; the next line writes 'b'.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * SHA-1摘要
     * 
     * @param byteStr 需要计算摘要的内容
     * @return 十六进制的SHA-1摘要, 异常时为null
     */
    public static String sha1(byte[] byteStr) {
        try {
            // 返回实现指定摘要算法的 MessageDigest 对象
            MessageDigest md = MessageDigest.getInstance("SHA");
            // 使用指定的字节更新摘要
            md.update(byteStr);
            // 获得摘要
            byte[] byteDigest = md.digest();

            // 把摘要转换成十六进制的字符串形式
            int j = byteDigest.length;
            char str[] = new char[j * 2];
            int k = 0;
            // "SHA" selects SHA-1, whose digest is 20 bytes, so the bound 20 yields a 40-character
            // string.
            for (int m = 0; m < 20; m++) {
                byte byte0 = byteDigest[m];
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception exp) {
            return null;
        }
    }
}
