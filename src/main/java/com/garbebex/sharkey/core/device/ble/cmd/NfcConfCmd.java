/*
 * NFC configuration query, command 0x1D; the caller's bytes are sent unchanged and the answer is
 * wrapped in NfcConfResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * NFC配置查询
 */
public class NfcConfCmd extends BaseCmd {

    public static final int CODE = 0x1D;

    public NfcConfCmd(byte[] nfcData) {
        super(CODE, nfcData);
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new NfcConfResp(data);
    }
}
