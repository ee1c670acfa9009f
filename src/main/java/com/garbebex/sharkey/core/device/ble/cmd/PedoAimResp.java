/*
 * Answer to the step goal setting, holding the bytes after the status byte unparsed.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 计步目标应答
 */
public class PedoAimResp extends BaseResp {

    public PedoAimResp(byte[] data) {
        super(data);
    }
}
