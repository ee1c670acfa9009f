package com.garbebex.sharkey.core.device.ble.cmd;

import java.nio.charset.StandardCharsets;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.util.HexUtils;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 事件提醒: the time in seconds (4 bytes), whether the device shows an image, the text in UTF-8.
 */
public class EventReminderCmd extends BaseCmd {

    public static final int CODE = 0x18;

    public EventReminderCmd(long time, String content, boolean hasImage) {
        // time is in ms and is sent as seconds in 4 bytes, e.g. 1700000000000 becomes 1700000000.
        // The image flag byte and then the text follow.
        super(CODE, ArrayUtils.addAll(ArrayUtils.add(HexUtils.intToBytes((int) (time / 1000)), (byte) (hasImage ? 1 : 0)),
                content.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new EventReminderResp(data);
    }
}
