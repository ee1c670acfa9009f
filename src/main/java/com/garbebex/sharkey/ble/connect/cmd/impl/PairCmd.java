/*
 * Command 0x07 with no payload, sent when pairing is over; its answer is kept as a plain BaseResp
 * and needs no typed reader.
 */
package com.garbebex.sharkey.ble.connect.cmd.impl;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 配对完成: tells the device the pairing is done.
 */
public class PairCmd extends BaseCmd {

    public static final int CODE = 0x07;

    public PairCmd() {
        super(CODE, null);
    }

    public BaseResp getResponse() {
        return (BaseResp) response();
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new BaseResp(data);
    }
}
