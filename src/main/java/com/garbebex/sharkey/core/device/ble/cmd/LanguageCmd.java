/*
 * Language setting, command 0x1A, sent as one byte; the two constants name the known values and
 * the answer becomes a LanguageResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 语言设置
 */
public class LanguageCmd extends BaseCmd {

    public static final int CODE = 0x1A;

    public static final byte LANGUAGE_DEFAULT = 0;

    public static final byte LANGUAGE_CHINESE = 1;

    public LanguageCmd(byte language) {
        // Any byte passes through as given, not only LANGUAGE_DEFAULT (0) or LANGUAGE_CHINESE (1).
        super(CODE, new byte[] {language});
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new LanguageResp(data);
    }
}
