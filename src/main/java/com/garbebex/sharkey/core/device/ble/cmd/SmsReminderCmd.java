/*
 * SMS reminder, command 0x16: the count, index and flag go out as one byte each, then the text in
 * UTF-8, and the answer is parsed by SmsRemindCmdResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import java.nio.charset.StandardCharsets;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.device.protocol.cmd.resp.SmsRemindCmdResp;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 短信提醒: count, index, flag, then the text in UTF-8.
 */
public class SmsReminderCmd extends BaseCmd {

    public static final int CODE = 0x16;

    public SmsReminderCmd(int smsCount, int smsIndex, int flag, String smsData) {
        // Each int keeps only its low byte, so 300 is sent as 44; a null text adds nothing, which
        // leaves only the three header bytes.
        super(CODE, ArrayUtils.addAll(new byte[] {(byte) smsCount, (byte) smsIndex, (byte) flag},
                smsData == null ? null : smsData.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new SmsRemindCmdResp(data);
    }
}
