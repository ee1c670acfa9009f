package com.brameza.synjonessportsbracelet.api.bean;

/**
 * Reply of the published data query (the current app version).
 */
public class PubdataBean {

    public int resultCode;
    public String resultMsg;
    /**
     * Stays null when no data was filled in; check it before reading.
     */
    public PubData data;
    public boolean success;
}
