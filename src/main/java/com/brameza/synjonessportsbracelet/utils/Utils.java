package com.brameza.synjonessportsbracelet.utils;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Init utils.
     <p>Init it in the class of Application.</p>
     *
     * @param context context
     */
    public static void init(Context context) {
        // Keeps the application context so a static field does not hold on to an Activity.
        Utils.context = context.getApplicationContext();
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Context getContext() {
        if (context != null) return context;
        // Thrown until init has been called.
        throw new NullPointerException("u should init first");
    }

    /**
     * Converts a hex string to a binary string, four bits per hex digit, for example: 0043 ---> 0000000001000011
     * @param hex
     * @return the binary string, or null when hex is null or of odd length
     */
    public static String hexString2binaryString(String hex)
    {
        // null or odd length returns null / 为空或长度为奇数返回 null
        if (hex == null || hex.length() % 2 != 0)
            return null;
        String bString = "", tmp;
        for (int i = 0; i < hex.length(); i++)
        {
            // Left-pads with zeros and keeps the last 4 bits of each digit, e.g. "0043" gives
            // 0000000001000011.
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }

    public static byte bit2byte(String bString)
    {
        byte result = 0;
        for (int i = bString.length() - 1, j = 0; i >= 0; i--, j++)
        {
            // Reads the string as big-endian bits, e.g. "00000101" gives 5; any character other
            // than 0 or 1 still adds its digit value times the power.
            result += (Byte.parseByte(bString.charAt(i) + "") * Math.pow(2, j));
        }
        return result;
    }
}
