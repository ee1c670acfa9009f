/*
 * Answer to the language setting, holding the bytes after the status byte unparsed.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 语言设置应答
 */
public class LanguageResp extends BaseResp {

    public LanguageResp(byte[] data) {
        super(data);
    }
}
