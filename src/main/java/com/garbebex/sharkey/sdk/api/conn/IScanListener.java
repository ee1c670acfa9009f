package com.garbebex.sharkey.sdk.api.conn;

import com.garbebex.sharkey.sdk.Sharkey;

import java.util.List;

/**
 * 扫描回调: onScan(sharkey, 1) for each wristband found, onScan(null, 0) when the scan ends.
 */
public interface IScanListener {

    /** @return addresses to leave out of the results */
    List<String> exceptMac();

    void onScan(Sharkey sharkey, int status);
}
