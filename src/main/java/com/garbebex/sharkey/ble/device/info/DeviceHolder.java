package com.garbebex.sharkey.ble.device.info;

/**
 * 设备保存管理
 */
public class DeviceHolder {
}
