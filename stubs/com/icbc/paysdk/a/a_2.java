// Stand-in for the ICBC pay SDK's settings (obfuscated name a, not served): the two values the callers set.
package com.icbc.paysdk.a;

public class a_2 {

    public static String c;
    public static String d;
}
