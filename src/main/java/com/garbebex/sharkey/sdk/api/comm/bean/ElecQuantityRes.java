package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * 电量结果: the battery level in percent.
 */
public class ElecQuantityRes extends CmdRes {

    private int elecQuantity;

    public int getElecQuantity() {
        return elecQuantity;
    }

    public void setElecQuantity(int elecQuantity) {
        this.elecQuantity = elecQuantity;
    }
}
