/*
 * Models the image-upload reply; data holds the stored image name, such as "fddd.jpg", which is
 * read through getImgurl.
 */
package com.brameza.synjonessportsbracelet.api.bean;

public class UpdateImgBean {

    /**
     * resultCode : 0
     * resultMsg : 成功
     * data : {"imgUrl":"fddd.jpg"}
     * success : true
     */

    public int resultCode;
    public String resultMsg;
    public Data data;
    public boolean success;

    public class Data {
        private String imgUrl;

        /**
         * The accessors are spelled Imgurl, while the field is imgUrl.
         */
        public void setImgurl(String url) {
            this.imgUrl = url;
        }

        public String getImgurl() {
            return imgUrl;
        }
    }
}
