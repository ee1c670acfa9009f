/*
 * Process-wide static holder for school info, phone number and school code, plus a login flag that
 * starts true and a fixed base URL constant that is never reassigned.
 */
package com.brameza.synjonessportsbracelet.local;

import com.brameza.synjonessportsbracelet.api.bean.NewsSchoolInfo;

public class ConnData {
    public static NewsSchoolInfo schoolInfo = null;
    public static String mobile = "";
    public static String schoolCode = "";
    public static boolean loginSussessFlag = true;

    public static final String wleschooseurl = "https://api.campus-cloud.example";

    public static String getMobile() {
        return mobile;
    }

    public static void setMobile(String mobile) {
        ConnData.mobile = mobile;
    }
}
