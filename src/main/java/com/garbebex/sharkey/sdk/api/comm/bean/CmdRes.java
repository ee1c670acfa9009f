package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * 命令结果: res 0 means success; it stays -1000 (error) until a command succeeds.
 */
public class CmdRes {

    private int res = -1000;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
