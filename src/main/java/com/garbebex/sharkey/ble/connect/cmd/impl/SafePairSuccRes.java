package com.garbebex.sharkey.ble.connect.cmd.impl;

import com.garbebex.sharkey.ble.device.command.pair.PairResp;
import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 安全配对校验: the encrypted pair key; the device answers "0000" when it holds the same key.
 */
public class SafePairSuccRes extends BaseCmd {

    public static final int CODE = 0x06;

    public SafePairSuccRes(byte[] encryptedKey) {
        super(CODE, encryptedKey);
    }

    public PairResp getResponse() {
        return (PairResp) response();
    }

    /**
     * @return the answer when it holds a 4-character code, else null
     */
    public PairResp getResult() {
        PairResp resp = getResponse();
        // Only a 4-byte answer passes. Any other length, or no answer at all, gives null, and the
        // caller still checks the content.
        return resp != null && resp.getData().length == 4 ? resp : null;
    }

    @Override
    protected BaseResp parse(byte[] data) {
        // parse always builds a PairResp, so the cast in getResponse holds.
        return new PairResp(data);
    }
}
