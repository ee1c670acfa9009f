/*
 * Answer to the city code setting, holding the bytes after the status byte unparsed.
 */
package com.garbebex.sharkey.core.device.ble.cmd.weather;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 城市代码设置应答
 */
public class CityCodeSetResp extends BaseResp {

    public CityCodeSetResp(byte[] data) {
        super(data);
    }
}
