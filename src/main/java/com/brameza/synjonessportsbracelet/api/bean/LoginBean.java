package com.brameza.synjonessportsbracelet.api.bean;

/**
 * Description: 用户登录返回Bean
 */
public class LoginBean {

    /**
     * resultCode : 1
     * resultMsg : success
     * data : {"token":"<token>","serverTime":"20180323182447","mobile":"861XXXXXXXXXX","totalLogin":"1","lastLoginTime":"20180323182447","firmwareVersion":"1.01","deviceSN":"9527","nickName":"昵称","imgUrl":"IMG_20180323100000001.jpg"}
     * success : true
     */

    public int resultCode;
    public String resultMsg;
    public LoginData data;
    public boolean success;


    /**
     * Every field is a String, including counts and times. serverTime and lastLoginTime use the
     * fourteen-digit form yyyyMMddHHmmss, for example "20180323182447". totalLogin must be parsed
     * before it is compared as a number.
     */
    public class LoginData {
        /**
         * token : <token>
         * serverTime : 20180323182447
         * mobile : 861XXXXXXXXXX
         * totalLogin : 1
         * lastLoginTime : 20180323182447
         * firmwareVersion : 1.01
         * deviceSN : 9527
         * nickName : 昵称
         * imgUrl : IMG_20180323100000001.jpg
         */

        public String token;
        public String serverTime;
        public String mobile;
        public String totalLogin;
        public String lastLoginTime;
        public String firmwareVersion;
        public String deviceSN;
        public String nickName;
        public String imgUrl;
    }
}
