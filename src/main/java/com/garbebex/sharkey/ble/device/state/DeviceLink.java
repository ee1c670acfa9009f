package com.garbebex.sharkey.ble.device.state;

import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 设备连接状态: one state of the device's link; DeviceManager.changeState runs its handle.
 */
public interface DeviceLink {

    /**
     * May move on to another state through deviceManager.changeState.
     */
    void handle(DeviceManager deviceManager, BleDevice device);

    String getStateName();
}
