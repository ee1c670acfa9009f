package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 计步查询: the number of days (1-7) and the mode (1 all, 2 run, 3 walk).
 */
public class PedoCmd extends BaseCmd {

    public static final int CODE = 0x10;

    public PedoCmd(int days, int mode) {
        // Each value is cut to its low byte, so days and mode must fit in 0-255.
        super(CODE, new byte[] {(byte) days, (byte) mode});
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new PedoResp(data);
    }
}
