/*
 * Incoming-call reminder, command 0x15: the text is sent as its UTF-8 bytes, and the answer after
 * the status byte is wrapped in CallReminderResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import java.nio.charset.StandardCharsets;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 来电提醒: the text "name\ntime\nnumber" in UTF-8.
 */
public class CallReminderCmd extends BaseCmd {

    public static final int CODE = 0x15;

    public CallReminderCmd(String text) {
        // A null text throws here, before anything is sent.
        super(CODE, text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new CallReminderResp(data);
    }
}
