/*
 * Builds the three secure element commands over the BLE command base: the type picks the command
 * code, and for SEND_APDU the payload is the APDU with its INS byte put in front. The answer comes
 * back from send as the ApduResponse made by parse.
 */
package com.garbebex.sharkey.ble.conn.cmd.apdu;

import com.garbebex.sharkey.core.device.ble.cmd.BaseCmd;
import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

import org.apache.commons.lang3.ArrayUtils;

/**
 * apdu命令: opens or closes the secure element channel, or sends it an APDU (INS byte first, for the
 * data half of a split APDU).
 */
public class ApduCommand extends BaseCmd {

    public static final int CODE_OPEN = 0x20;

    public static final int CODE_CLOSE = 0x21;

    public static final int CODE_SEND = 0x22;

    /**
     * 命令类型
     */
    public enum CommandType {
        OPEN_CHANNEL, CLOSE_CHANNEL, SEND_APDU
    }

    private final byte[] buffer;

    private byte ins;

    public ApduCommand(CommandType type, byte[] buffer, boolean flag) {
        // OPEN_CHANNEL maps to 0x20, CLOSE_CHANNEL to 0x21 and any other type to 0x22; the payload
        // passed up is null.
        super(type == CommandType.OPEN_CHANNEL ? CODE_OPEN : type == CommandType.CLOSE_CHANNEL ? CODE_CLOSE : CODE_SEND,
                null);
        this.buffer = buffer;
        // INS is the second APDU byte, e.g. 0xA4 for buffer {0x00, 0xA4, 0x04, 0x00}; a shorter or
        // null buffer gives 0.
        this.ins = buffer != null && buffer.length > 1 ? buffer[1] : 0;
        if (type == CommandType.SEND_APDU) {
            // That buffer becomes data {0xA4, 0x00, 0xA4, 0x04, 0x00}; the other types keep null
            // data.
            data = ArrayUtils.add(buffer, 0, ins);
        }
    }

    public ApduResponse send() {
        return (ApduResponse) sendCmd();
    }

    public byte getIns() {
        return ins;
    }

    public void setIns(byte ins) {
        this.ins = ins;
        // Keeps the prepended byte in step with the field.
        data[0] = ins;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    @Override
    protected BaseResp parse(byte[] data) {
        return new ApduResponse(data);
    }
}
