package com.garbebex.sharkey.sdk.api.conn;

/**
 * 配对修复回调: a re-pair asked by the device (status -1) and its result (0 ok).
 */
public interface ISharkeyPairListener {

    void onPairStatus(int status);

    void onPairRes(int res);
}
