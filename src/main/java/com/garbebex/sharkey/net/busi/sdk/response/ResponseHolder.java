package com.garbebex.sharkey.net.busi.sdk.response;

import com.garbebex.sharkey.base.AbstractResponse;

/**
 * 设备服务应答: the head's result code is the answer; the body stays text.
 */
public class ResponseHolder extends AbstractResponse<String> {

    @Override
    protected Class<String> getBodyClass() {
        // The body stays a String; parsing it is left to callers.
        return String.class;
    }
}
