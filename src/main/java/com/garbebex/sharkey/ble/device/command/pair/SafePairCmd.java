package com.garbebex.sharkey.ble.device.command.pair;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 安全配对: hands the phone's pair key to the device, which keeps it once the user confirms.
 */
public class SafePairCmd extends BaseCmd {

    public static final int CODE = 0x05;

    public SafePairCmd(byte[] pairKey) {
        super(CODE, pairKey);
        // Waits 30 s because the user must confirm on the device.
        timeout = 30000;
    }

    public PairResp getResponse() {
        return (PairResp) response();
    }

    /**
     * Shares the single send with getResponse, so calling both still sends only once.
     */
    public PairResp getResult() {
        return getResponse();
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new PairResp(data);
    }
}
