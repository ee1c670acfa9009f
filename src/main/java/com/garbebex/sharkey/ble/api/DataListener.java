package com.garbebex.sharkey.ble.api;

/**
 * 数据回调: one packet notified by the device.
 */
public interface DataListener {

    /**
     * Called once for each notified packet.
     */
    void onDataReceived(byte[] data);
}
