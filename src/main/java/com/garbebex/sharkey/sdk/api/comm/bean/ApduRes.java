package com.garbebex.sharkey.sdk.api.comm.bean;

import java.util.List;

/**
 * apdu结果: one hex response per APDU sent.
 */
public class ApduRes extends CmdRes {

    private List<String> apduResps;

    public List<String> getApduResps() {
        return apduResps;
    }

    public void setApduResps(List<String> apduResps) {
        this.apduResps = apduResps;
    }
}
