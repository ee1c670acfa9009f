// Stand-in for SwiftPass's MainApplication (not served): the trade type the callers use.
package com.switfpass.pay;

public class MainApplication {

    public static final String WX_APP_TYPE = "wx_app";
}
