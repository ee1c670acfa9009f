/*
 * Battery level query, command 0x13, sent with no data; the answer after the status byte becomes
 * an ElecQuantityResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 电量查询
 */
public class ElecQuantityCmd extends BaseCmd {

    public static final int CODE = 0x13;

    public ElecQuantityCmd() {
        super(CODE, null);
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new ElecQuantityResp(data);
    }
}
