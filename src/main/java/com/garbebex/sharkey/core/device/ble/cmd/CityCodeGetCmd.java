/*
 * City code query, command 0x1B, sent with no data; the answer after the status byte is wrapped in
 * CityCodeGetResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 城市代码查询
 */
public class CityCodeGetCmd extends BaseCmd {

    public static final int CODE = 0x1B;

    public CityCodeGetCmd() {
        super(CODE, null);
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new CityCodeGetResp(data);
    }
}
