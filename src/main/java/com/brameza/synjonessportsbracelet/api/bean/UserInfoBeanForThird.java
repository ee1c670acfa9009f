/*
 * Holds the reply of a token check: resultCode, resultMsg and success give the outcome, and data
 * holds the user's session token, profile numbers and bound device.
 */
package com.brameza.synjonessportsbracelet.api.bean;

/**
 * Reply of the third-party token check: the bracelet user's session and profile.
 */
public class UserInfoBeanForThird {

    public int resultCode;
    public String resultMsg;
    public Data data;
    public boolean success;

    /**
     * Data is an inner class, not a static one, so each instance belongs to an outer reply; its
     * fields have getters only, so outside code can read them but not set them.
     */
    public class Data {
        private String userId;
        private String token;
        private int targetStep;
        private int height;
        private int weight;
        private String totalLogin;
        private String deviceSN;
        private String mac;
        private boolean submitUserInfo;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public int getTargetStep() {
            return targetStep;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getTotalLogin() {
            return totalLogin;
        }

        public String getDeviceSN() {
            return deviceSN;
        }

        public String getMac() {
            return mac;
        }

        public boolean isSubmitUserInfo() {
            return submitUserInfo;
        }
    }
}
