/*
 * Device name setting, command 0x19: the name goes out as UTF-8 bytes and the answer is wrapped in
 * DeviceNameResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import java.nio.charset.StandardCharsets;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 设备名称设置: the name in UTF-8.
 */
public class DeviceNameCmd extends BaseCmd {

    public static final int CODE = 0x19;

    public DeviceNameCmd(String name) {
        // A null name throws before sending; a character outside ASCII takes two to four bytes, so
        // the data can be longer than the name.
        super(CODE, name.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new DeviceNameResp(data);
    }
}
