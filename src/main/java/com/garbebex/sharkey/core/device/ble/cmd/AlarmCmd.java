package com.garbebex.sharkey.core.device.ble.cmd;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 闹钟设置: 4 slots of {slot, enabled, hour, minute, repeat days}.
 */
public class AlarmCmd extends BaseCmd {

    public static final int CODE = 0x17;

    /**
     * Sent as given; the caller lays out the 4 slots.
     */
    public AlarmCmd(byte[] alarmInfo) {
        super(CODE, alarmInfo);
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new AlarmResp(data);
    }
}
