package com.garbebex.sharkey.sdk.api.conn;

import com.garbebex.sharkey.sdk.Sharkey;

/**
 * 连接接口: connect, handshake, pair and the link status.
 */
public interface ISharkeyConnApi {

    int handShake(Sharkey sharkey);

    int pair();

    int pairConfirm(String pairCode);

    void connect(Sharkey sharkey);

    void disConnect();

    Sharkey getSharkey();

    int getConnStatus();

    void setConnStatusListener(ISharkeyConnListener connListener);

    void setSharkeyPairListener(ISharkeyPairListener sharkeyPairListener);
}
