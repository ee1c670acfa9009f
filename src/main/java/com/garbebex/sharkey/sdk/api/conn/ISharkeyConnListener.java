package com.garbebex.sharkey.sdk.api.conn;

/**
 * 连接状态回调: 0 not connected, 1 connected and paired, 2 connecting.
 */
public interface ISharkeyConnListener {

    void connStatus(int status);
}
