/*
 * Answer to the event reminder, holding the bytes after the status byte unparsed.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 事件提醒应答
 */
public class EventReminderResp extends BaseResp {

    public EventReminderResp(byte[] data) {
        super(data);
    }
}
