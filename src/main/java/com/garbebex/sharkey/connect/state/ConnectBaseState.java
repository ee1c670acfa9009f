/*
 * Base for the link states, keeping one pair check time shared by all of them.
 */
package com.garbebex.sharkey.connect.state;

import com.garbebex.sharkey.ble.device.state.DeviceLink;

/**
 * 连接状态基类
 */
public abstract class ConnectBaseState implements DeviceLink {

    /** 最近一次配对校验通过的时间 */
    private static volatile long pairTime;

    protected void recordPairTime(long time) {
        // The field is static, so the last call from any state wins.
        pairTime = time;
    }
}
