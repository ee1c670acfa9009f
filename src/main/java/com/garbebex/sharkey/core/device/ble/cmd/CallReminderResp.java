/*
 * Answer to the call reminder, holding the bytes after the status byte unparsed.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 来电提醒应答
 */
public class CallReminderResp extends BaseResp {

    public CallReminderResp(byte[] data) {
        super(data);
    }
}
