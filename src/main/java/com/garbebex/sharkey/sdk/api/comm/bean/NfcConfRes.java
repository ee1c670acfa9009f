package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * NFC配置结果
 */
public class NfcConfRes extends CmdRes {

    private byte[] respData;

    public byte[] getRespData() {
        return respData;
    }

    public void setRespData(byte[] respData) {
        this.respData = respData;
    }
}
