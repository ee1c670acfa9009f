/*
 * Command 0x02 asking for the firmware version, with a one-byte mode payload (0 by default) and a
 * DeviceVerResp answer.
 */
package com.garbebex.sharkey.ble.connect.cmd.impl;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 固件版本查询
 */
public class DeviceVerCmd extends BaseCmd {

    public static final int CODE = 0x02;

    public DeviceVerCmd() {
        super(CODE, new byte[] {0});
    }

    public void setMode(int mode) {
        // Replaces the default payload; only the low byte of mode is sent.
        data = new byte[] {(byte) mode};
    }

    public DeviceVerResp getResponse() {
        return (DeviceVerResp) response();
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new DeviceVerResp(data);
    }
}
