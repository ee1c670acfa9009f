package com.garbebex.sharkey.ble.connect.cmd.impl;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.util.AppContext;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 序列号应答: the comm mode (1 normal, 2 safe), then the serial number in ASCII.
 */
public class DeviceSerNumResp extends BaseResp {

    public DeviceSerNumResp(byte[] data) {
        super(data);
    }

    public int getCommMode() {
        // An empty answer gives 0. The byte is signed, so values of 0x80 and above come out
        // negative.
        return data.length > 0 ? data[0] : 0;
    }

    public String getSerNum() {
        // Everything after the mode byte is the serial number. For a one-byte answer, that is an
        // empty array.
        return AppContext.decodeAscii(ArrayUtils.subarray(data, 1, data.length));
    }
}
