package com.brameza.synjonessportsbracelet.api.bean;

public class UserInfoSubmitBean {

    /**
     *  {
     * "success" : true,
     * "resultCode" : 1,
     * "data" : {
     * "token" : "<token>",
     * "serverTime" : "20180323001923",
     * "mobile" : "13800000000"
     * },
     * "resultMsg" : "success"
     * }
     */

    public boolean success;
    public int resultCode;
    public UserInfoSubmitData data;
    public String resultMsg;



    /**
     * This bean carries only token, serverTime and mobile. It has a subset of the fields in
     * LoginBean.LoginData.
     */
    public class UserInfoSubmitData {

        /**
         * token : <token>
         * serverTime : 20180323001923
         * mobile : 13800000000
         */

        public String token;
        public String serverTime;
        public String mobile;
    }


}
