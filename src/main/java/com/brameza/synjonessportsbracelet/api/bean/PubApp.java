package com.brameza.synjonessportsbracelet.api.bean;

/**
 * A published app version, as in PubData's sample.
 */
public class PubApp {

    public String _id;
    public String desc;
    /**
     * The field keeps this spelling, and code that reads it must use the same name.
     */
    public String downlaodUrl;
    public boolean forcedUpdate;
    public String name;
    public int type;
    public int versionCode;
}
