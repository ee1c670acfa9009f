/*
 * Answer to the name setting, holding the bytes after the status byte unparsed.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 设备名称应答
 */
public class DeviceNameResp extends BaseResp {

    public DeviceNameResp(byte[] data) {
        super(data);
    }
}
