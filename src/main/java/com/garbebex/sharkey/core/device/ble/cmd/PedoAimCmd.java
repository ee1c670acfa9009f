/*
 * Step goal setting, command 0x11: the goal is packed into 4 bytes by HexUtils and the answer is
 * wrapped in PedoAimResp.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.util.HexUtils;

/**
 * 计步目标设置: the goal in 4 bytes.
 */
public class PedoAimCmd extends BaseCmd {

    public static final int CODE = 0x11;

    public PedoAimCmd(int aim) {
        super(CODE, HexUtils.intToBytes(aim));
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new PedoAimResp(data);
    }
}
