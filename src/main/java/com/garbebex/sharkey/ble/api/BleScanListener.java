package com.garbebex.sharkey.ble.api;

import com.garbebex.sharkey.device.info.BleDevice;

/**
 * 扫描回调: a device found; the scan's end (1 timeout with none found, 2 timeout with some, 3 stopped).
 */
public interface BleScanListener {

    /**
     * Called once per found device. The end of the scan is reported separately through
     * onScanStateChanged.
     */
    void onDeviceFound(BleDevice device);

    void onScanStateChanged(int state);
}
