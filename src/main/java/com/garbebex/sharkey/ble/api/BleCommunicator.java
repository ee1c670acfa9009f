package com.garbebex.sharkey.ble.api;

/**
 * 蓝牙通讯接口: one GATT link to one device.
 */
public interface BleCommunicator {

    void connect();

    void disconnect();

    /**
     * The result only tells whether the packet went out. Device data comes back through the
     * DataListener.
     */
    boolean sendCommand(byte[] cmd, int pkgIndex);

    void setDataListener(DataListener dataListener);

    int getConnectionState();
}
