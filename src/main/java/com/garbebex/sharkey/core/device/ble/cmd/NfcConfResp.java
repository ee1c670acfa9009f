/*
 * Answer to the NFC query; getRespData hands back the stored answer array itself.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * NFC配置应答
 */
public class NfcConfResp extends BaseResp {

    public NfcConfResp(byte[] data) {
        super(data);
    }

    public byte[] getRespData() {
        return data;
    }
}
