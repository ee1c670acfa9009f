package com.brameza.synjonessportsbracelet.api.bean;

/**
 * Description: 只包含正常返回信息的bean
 */
public class NormalBean {

    /**
     * resultCode : 1
     * resultMsg : success
     * success : true
     */

    public int resultCode;
    /**
     * resultCode and success are separate fields, and each can be checked on its own.
     */
    public String resultMsg;
    public boolean success;
}
