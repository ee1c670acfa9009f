/*
 * Two Bluetooth speed levels, FAST_SPEED and SUPER_FAST_SPEED, in that order.
 */
package com.garbebex.sharkey.core.device.command.ble.speed;

/**
 * 蓝牙速度等级
 */
public enum SpeedLevel {
    FAST_SPEED,
    SUPER_FAST_SPEED
}
