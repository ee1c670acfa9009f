package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 睡眠数据查询: new/old format flag, offset and length of the raw data wanted.
 */
public class SleepDataCmd extends BaseCmd {

    public static final int CODE = 0x12;

    public SleepDataCmd(byte newOld, short offset, short len) {
        // offset and len go high byte first, e.g. offset 0x0102 becomes 0x01, 0x02.
        super(CODE, new byte[] {newOld, (byte) (offset >> 8), (byte) offset, (byte) (len >> 8), (byte) len});
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new SleepDataResp(data);
    }
}
