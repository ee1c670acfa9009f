package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 睡眠数据应答: the whole raw data's length (2 bytes), the sleep's start in minutes since 1970 (4 bytes),
 * then the raw data asked for.
 */
public class SleepDataResp extends BaseResp {

    public SleepDataResp(byte[] data) {
        super(data);
    }

    /**
     * These getters need the 6 header bytes and throw on a shorter answer.
     */
    public short getDataLen() {
        return (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
    }

    public int getStartMinutes() {
        return ((data[2] & 0xFF) << 24) | ((data[3] & 0xFF) << 16) | ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
    }

    /**
     * Empty when the answer holds only the 6 header bytes.
     */
    public byte[] getRawData() {
        return ArrayUtils.subarray(data, 6, data.length);
    }
}
