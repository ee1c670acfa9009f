/*
 * Time setting, command 0x14: the phone's current local time is read once, at construction, and
 * sent as six bytes.
 */
package com.garbebex.sharkey.core.device.ble.cmd;

import java.util.Calendar;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * 时间设置: the phone's time as year-2000, month, day, hour, minute, second.
 */
public class TimeSetCmd extends BaseCmd {

    public static final int CODE = 0x14;

    public TimeSetCmd() {
        // super must come first, so data starts null and is replaced below by the clock fields.
        super(CODE, null);
        Calendar now = Calendar.getInstance();
        // Each field is one byte: a year of 2000+n goes out as n, and Calendar counts months from
        // 0, so March, numbered 2, goes out as 3.
        data = new byte[] {(byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)};
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new TimeSetResp(data);
    }
}
