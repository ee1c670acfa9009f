/*
 * Answer to the time setting, holding the bytes after the status byte unparsed.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 时间设置应答
 */
public class TimeSetResp extends BaseResp {

    public TimeSetResp(byte[] data) {
        super(data);
    }
}
