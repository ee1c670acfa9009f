/*
 * Computes MD5 digests and hex strings. md5Upper chains UTF-8 encoding, digest and HexUtils
 * conversion, then uppercases the result, while md5Hex does its own lowercase hex encoding of a
 * fresh digest. Failures surface differently: digest wraps them in a RuntimeException, while
 * md5Hex returns null.
 */
package com.garbebex.sharkey.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {

  /**
   * @Description 摘要
   * @param data
   *            字节数组
   * @return 摘要字节数组
   */

  public static final byte[] digest(final byte[] data) {
    try {
      final MessageDigest messageDigest = MessageDigest.getInstance("MD5");

      messageDigest.reset();
      messageDigest.update(data);
      return messageDigest.digest();
    } catch (final Exception ex) {
      throw new RuntimeException("md5 cal error!", ex);
    }
  }

  /**
   *
   * @param s
   *            要计算MD5码的字符串
   * @return 大写MD5码
   */
  public static String md5Upper(final String s) {
    return HexUtils.bytesToHex(digest(toUtf8Bytes(s))).toUpperCase();
  }

  public static byte[] toUtf8Bytes(final String s) {
    byte[] b = null;
    try {
      // Every Java platform must support UTF-8, so this catch is not expected to run; if it did, b
      // would stay null.
      b = s.getBytes("UTF-8");
    } catch (final UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return b;
  }


  public static String md5Hex(final byte[] data) {
    final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
        'd', 'e', 'f' };
    try {
      final MessageDigest mdTemp = MessageDigest.getInstance("MD5");
      mdTemp.update(data);

      final byte[] md = mdTemp.digest();
      final char str[] = new char[16 * 2];
      int k = 0;
      // MD5 yields 16 bytes, hence 32 chars. Each byte splits into its high and low nibble, e.g.
      // 0xA7 gives 'a' then '7'. The 0xf mask drops the bits that sign extension brings in before
      // the unsigned shift.
      for (int i = 0; i < 16; i++) {
        final byte byte0 = md[i];
        str[k++] = hexDigits[byte0 >>> 4 & 0xf];
        str[k++] = hexDigits[byte0 & 0xf];
      }
      return new String(str);
    } catch (final Exception e) {
      return null;
    }
  }
}
