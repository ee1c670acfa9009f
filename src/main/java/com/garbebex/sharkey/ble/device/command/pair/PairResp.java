package com.garbebex.sharkey.ble.device.command.pair;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.util.AppContext;

/**
 * 配对应答: 1 when the user tapped or confirmed on the device; for a pair check, its code ("0000" ok).
 */
public class PairResp extends BaseResp {

    public PairResp(byte[] data) {
        super(data);
    }

    public boolean isUserClicked() {
        // An empty answer counts as not tapped.
        return data.length > 0 && data[0] == 1;
    }

    /**
     * Uses the same test as isUserClicked.
     */
    public boolean isSucceed() {
        return isUserClicked();
    }

    /**
     * Reads all of the data as the code, not only its first byte.
     */
    public String getCode() {
        return AppContext.decodeAscii(data);
    }
}
