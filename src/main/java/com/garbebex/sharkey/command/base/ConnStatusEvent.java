package com.garbebex.sharkey.command.base;

/**
 * 连接状态变化: the device's new link kind (0 none, 1 connected and paired, 2 other).
 */
public class ConnStatusEvent {

    private final int status;

    /**
     * Kept as given; values outside 0-2 are not rejected.
     */
    public ConnStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
