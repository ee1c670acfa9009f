/*
 * Answer to the city code query; getCityCode hands back the stored answer array itself, not a
 * copy.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 城市代码应答: the 2-byte city code.
 */
public class CityCodeGetResp extends BaseResp {

    public CityCodeGetResp(byte[] data) {
        super(data);
    }

    public byte[] getCityCode() {
        return data;
    }
}
