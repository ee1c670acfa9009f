/*
 * Turns the firmware version answer into text by decoding all of its data bytes as ASCII.
 */
package com.garbebex.sharkey.ble.connect.cmd.impl;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.util.AppContext;

/**
 * 固件版本应答: the version in ASCII, e.g. "1.80".
 */
public class DeviceVerResp extends BaseResp {

    public DeviceVerResp(byte[] data) {
        super(data);
    }

    public String getVersion() {
        return AppContext.decodeAscii(data);
    }
}
