package com.garbebex.sharkey.sdk.api.sleep.bean;

import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;

import java.util.Date;

/**
 * 睡眠数据: the raw data read from the wristband and, after analysis, the minutes of each sleep level.
 */
public class SleepDataBean extends CmdRes {

    private int type;

    private Date startMinutes;

    private byte[] rawData;

    private int deepMinutes;

    private int lightMinutes;

    private int awakeMinutes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getStartMinutes() {
        return startMinutes;
    }

    public void setStartMinutes(Date startMinutes) {
        this.startMinutes = startMinutes;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public void setDeepMinutes(int deepMinutes) {
        this.deepMinutes = deepMinutes;
    }

    public int getLightMinutes() {
        return lightMinutes;
    }

    public void setLightMinutes(int lightMinutes) {
        this.lightMinutes = lightMinutes;
    }

    public int getAwakeMinutes() {
        return awakeMinutes;
    }

    public void setAwakeMinutes(int awakeMinutes) {
        this.awakeMinutes = awakeMinutes;
    }
}
