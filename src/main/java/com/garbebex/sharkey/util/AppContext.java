package com.garbebex.sharkey.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * sdk上下文: the context that init sets (held by SdkInfo), version compares and byte decoding.
 */
public class AppContext {

    private AppContext() {}

    public static Context getContext() {
        return SdkInfo.getInstance().getContext();
    }

    /**
     * @return true when version a is later than version b
     */
    public static boolean matchVersion(String a, String b) {
        return compareVersion(a, b) > 0;
    }

    /**
     * @return true when version a is b or later
     */
    public static boolean isVersionAtLeast(String a, String b) {
        return compareVersion(a, b) >= 0;
    }

    private static int compareVersion(String a, String b) {
        String[] pa = StringUtils.split(StringUtils.defaultString(a), '.');
        String[] pb = StringUtils.split(StringUtils.defaultString(b), '.');
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = StringUtils.getDigits(part);
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** BCD: two decimal digits per byte. */
    public static String decodeBcd(byte[] data) {
        return HexUtils.bytesToHex(data);
    }

    public static String decodeAscii(byte[] data) {
        return new String(data, StandardCharsets.US_ASCII);
    }

    public static String bytesToString(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
