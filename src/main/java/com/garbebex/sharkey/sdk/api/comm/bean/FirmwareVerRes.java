package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * 固件版本结果
 */
public class FirmwareVerRes extends CmdRes {

    private String firmwareVer;

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }
}
