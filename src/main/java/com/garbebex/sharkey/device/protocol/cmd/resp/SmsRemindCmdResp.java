package com.garbebex.sharkey.device.protocol.cmd.resp;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 短信提醒应答: the device's answer to an SMS reminder and, sent by the device later, the reply the
 * user picked (its type in the first byte).
 */
public class SmsRemindCmdResp extends BaseResp {

    public SmsRemindCmdResp(byte[] data) {
        super(data);
    }

    public int getRespType() {
        // Unsigned 0-255; an empty answer gives 0.
        return data.length > 0 ? data[0] & 0xFF : 0;
    }
}
