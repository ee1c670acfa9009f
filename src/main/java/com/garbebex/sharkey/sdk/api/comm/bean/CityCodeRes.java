package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * 城市代码结果: the 2-byte weather city code.
 */
public class CityCodeRes extends CmdRes {

    private byte[] cityCode;

    public byte[] getCityCode() {
        return cityCode;
    }

    public void setCityCode(byte[] cityCode) {
        this.cityCode = cityCode;
    }
}
