/*
 * City code setting, command 0x1C, with the code bytes sent as given; the answer is wrapped in
 * CityCodeSetResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd.weather;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 城市代码设置: the 2-byte city code.
 */
public class CityCodeSetCmd extends BaseCmd {

    public static final int CODE = 0x1C;

    public CityCodeSetCmd(byte[] cityCode) {
        super(CODE, cityCode);
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new CityCodeSetResp(data);
    }
}
