package com.garbebex.sharkey.sdk.api.comm.bean;

import java.util.List;

/**
 * 计步结果: one PedoData per day.
 */
public class PedoRes extends CmdRes {

    private List<PedoData> pedoInfos;

    public List<PedoData> getPedoInfos() {
        return pedoInfos;
    }

    public void setPedoInfos(List<PedoData> pedoInfos) {
        this.pedoInfos = pedoInfos;
    }
}
