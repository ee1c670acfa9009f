/*
 * Answer to the battery query, read as one unsigned byte of percent.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 电量应答: the battery level in percent.
 */
public class ElecQuantityResp extends BaseResp {

    public ElecQuantityResp(byte[] data) {
        super(data);
    }

    public int getElecQuantity() {
        // The byte is read unsigned, so 0xC8 gives 200 and not -56; an empty answer gives 0.
        return data.length > 0 ? data[0] & 0xFF : 0;
    }
}
