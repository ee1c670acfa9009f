/*
 * Wraps the secure element's answer bytes; the getter and setter work on the response's data array
 * itself, and SUCCESS is the status word text of a good answer.
 */
package com.garbebex.sharkey.ble.conn.cmd.apdu;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;

/**
 * apdu应答: the secure element's answer.
 */
public class ApduResponse extends BaseResp {

    public static final String SUCCESS = "9000";

    public ApduResponse(byte[] data) {
        super(data);
    }

    public byte[] getBuffer() {
        return data;
    }

    public void setBuffer(byte[] buffer) {
        this.data = buffer;
    }
}
