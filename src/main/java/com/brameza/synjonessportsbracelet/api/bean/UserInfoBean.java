/*
 * Models the user-info query reply: result code, message, success flag and a Data record with
 * nickname, image name, mobile, sex code, birthday, height, weight and step target. Height, weight
 * and step target are ints, although the sample sends weight as the string "23" and resultCode as
 * "0".
 */
package com.brameza.synjonessportsbracelet.api.bean;

public class UserInfoBean {

    /**

     {
     "resultCode": "0",
     "resultMsg": "成功",
     "data": {
     "sexcode": "0",
     "mobile":"",
     "birthday": "1981-12-02",
     "nickname": "12312312",
     "imgUrl": "dfasdf.jpg",
     "targetstep": 12,
     "height": 170,
     "weight": "23"
     },
     "success": true
     }

     */

    public int resultCode;
    public String resultMsg;
    public Data data;
    public boolean success;

    /**
     * Its fields are private and reached through get/set pairs; the image accessors are named
     * Imgurl, not ImgUrl.
     */
    public class Data {
        private String nickname;
        private String imgUrl;
        private String mobile;
        /**
         * The sex is kept as a code string such as "0" and is not decoded here.
         */
        private String sexcode;
        private String birthday;
        /**
         * Height, weight and step target stay 0 when they are never set, so a 0 cannot be told
         * apart from a missing value.
         */
        private int height;
        private int weight;
        private int targetstep;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setImgurl(String url) {
            this.imgUrl = url;
        }

        public String getImgurl() {
            return imgUrl;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setSexcode(String sexcode) {
            this.sexcode = sexcode;
        }

        public String getSexcode() {
            return sexcode;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setHeight(int height) {

            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return weight;
        }

        public void setTargetstep(int targetstep) {
            this.targetstep = targetstep;
        }

        public int getTargetstep() {
            return targetstep;
        }
    }
}
