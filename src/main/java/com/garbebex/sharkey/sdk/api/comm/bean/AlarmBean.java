package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * 闹钟: enabled 0/1, hour, minute and the repeat days as a bit mask.
 */
public class AlarmBean {

    private int enabled;

    private int hours;

    private int minutes;

    private byte repeatMode;

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public byte getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(byte repeatMode) {
        this.repeatMode = repeatMode;
    }
}
