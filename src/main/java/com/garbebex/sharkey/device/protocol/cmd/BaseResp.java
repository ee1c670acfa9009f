package com.garbebex.sharkey.device.protocol.cmd;

/**
 * 应答基类: the data of one frame from the device, after its status byte.
 */
public class BaseResp {

    protected byte[] data;

    public BaseResp(byte[] data) {
        // Keeps the array as given, not a copy.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
