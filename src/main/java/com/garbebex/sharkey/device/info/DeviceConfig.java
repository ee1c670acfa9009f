package com.garbebex.sharkey.device.info;

/**
 * 设备配置
 */
public class DeviceConfig {
}
