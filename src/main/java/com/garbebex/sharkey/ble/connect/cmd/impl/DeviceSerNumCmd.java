/*
 * Command 0x01 asking the device for its serial number, sent with a one-byte mode payload (0
 * unless setMode changes it) and answered as a DeviceSerNumResp.
 */
package com.garbebex.sharkey.ble.connect.cmd.impl;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 序列号查询: the device answers its comm mode and serial number.
 */
public class DeviceSerNumCmd extends BaseCmd {

    public static final int CODE = 0x01;

    public DeviceSerNumCmd() {
        super(CODE, new byte[] {0});
    }

    public void setMode(int mode) {
        // The cast keeps only the low 8 bits, so a mode of 256 is sent as 0.
        data = new byte[] {(byte) mode};
    }

    public DeviceSerNumResp getResponse() {
        return (DeviceSerNumResp) response();
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new DeviceSerNumResp(data);
    }
}
