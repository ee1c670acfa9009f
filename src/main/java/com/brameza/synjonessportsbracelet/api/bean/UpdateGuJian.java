package com.brameza.synjonessportsbracelet.api.bean;

/**
 * Reply of the firmware update query.
 */
public class UpdateGuJian {

    public int resultCode;
    public String resultMsg;
    /**
     * Carries only the status; there is no firmware data in this reply.
     */
    public boolean success;
}
