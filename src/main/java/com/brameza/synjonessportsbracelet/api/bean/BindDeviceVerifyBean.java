package com.brameza.synjonessportsbracelet.api.bean;

/**
 * Description: 设备绑定前验证返回Bean
 */
public class BindDeviceVerifyBean {

    /**
     * resultCode : 1
     * resultMsg : success
     * data : {"isEnable":true}
     * success : true
     */

    public int resultCode;
    public String resultMsg;
    public BindDeviceVerifyData data;
    public boolean success;


    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * BindDeviceVerifyBean.
     */
    public class BindDeviceVerifyData{

        public boolean isEnable;

    }
}
