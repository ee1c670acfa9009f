package com.garbebex.sharkey.ble.device.command.pair;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 点击配对: the device asks the user to tap it; the answer says whether they did.
 */
public class ClickPairCmd extends BaseCmd {

    public static final int CODE = 0x04;

    public ClickPairCmd() {
        super(CODE, null);
        // Waits 30 s rather than the 10 s default, since the user has to tap the device.
        timeout = 30000;
    }

    /**
     * The first call sends the command, and later calls return that same answer. It is null when
     * the send failed.
     */
    public PairResp getResponse() {
        return (PairResp) response();
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new PairResp(data);
    }
}
