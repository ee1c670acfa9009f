/*
 * Wraps the app release record of the pub data reply; getApp returns null until setApp has run.
 */
package com.brameza.synjonessportsbracelet.api.bean;

public class PubData {

    /**
     * app : {"_id":"5a5aa4b2921b3e6ddaf4b219","desc":"版本描述","downlaodUrl":"下载地址","forcedUpdate":false,"name":"APP","type":2,"versionCode":1}
     */

    private PubApp app;

    public void setApp(PubApp app) {
        this.app = app;
    }

    public PubApp getApp() {
        return app;
    }
}
