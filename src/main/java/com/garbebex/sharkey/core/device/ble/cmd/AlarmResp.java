/*
 * Answer to the alarm command, holding the answer bytes after the status byte without parsing
 * them.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 闹钟设置应答
 */
public class AlarmResp extends BaseResp {

    public AlarmResp(byte[] data) {
        super(data);
    }
}
