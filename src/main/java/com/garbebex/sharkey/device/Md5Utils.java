/*
 * Computes MD5 digests of byte arrays, or of strings encoded as UTF-8, and renders the string
 * digest as uppercase hex through HexUtils.
 */
package com.garbebex.sharkey.device;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import com.garbebex.sharkey.util.HexUtils;

/**
 * 生成MD5摘要工具类
 * 
 */
public class Md5Utils {

    /**
     * 生成MD5摘要
     * 
     * @param input
     *            输入字节数组
     * @return MD5摘要
     */
    public static final byte[] md5Digest(byte[] input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(input);

            return md5.digest();
        } catch (Exception e) {
            // Any failure, including a null input reaching update, surfaces as an unchecked
            // RuntimeException with the cause attached.
            throw new RuntimeException("md5 cal error!", e);
        }
    }

    /**
     * 生成MD5摘要(大写HEX)
     * 
     * @param input
     *            输入字符串
     * @return MD5摘要(大写HEX)
     */
    public static String md5HexUpper(String input) {

        // The 16-byte digest becomes 32 hex characters; a null input fails inside toUtf8Bytes with
        // a NullPointerException.
        return HexUtils.bytesToHex(md5Digest(toUtf8Bytes(input))).toUpperCase();
    }

    /**
     * 字符串转UTF8字节数组
     * 
     * @param input
     *            输入字符串
     * @return UTF8字节数组
     */
    public static byte[] toUtf8Bytes(String input) {
        byte[] utf8Str = null;
        try {
            utf8Str = input.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utf8Str;
    }
}
