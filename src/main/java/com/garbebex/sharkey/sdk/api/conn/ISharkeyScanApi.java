package com.garbebex.sharkey.sdk.api.conn;

/**
 * 扫描接口
 */
public interface ISharkeyScanApi {

    void scan(IScanListener scanListener);
}
