package com.garbebex.sharkey.sdk.api.comm;

/**
 * 短信提醒应答回调: the reply the user picked on the wristband.
 */
public interface ISmsRespListener {

    void onSmsResp(int type);
}
