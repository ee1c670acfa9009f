/*
 * A device service request: it builds its message, states its timeout, retry count and request
 * code, and runs through a response parser.
 */
package com.garbebex.sharkey.base;

/**
 * 设备服务请求
 */
public interface HttpRequest {

    /** @return the request message */
    String buildRequest() throws Exception;

    int getTimeout();

    int getRetryCount();

    @Deprecated
    <T> T execute(HttpRequest request, ResponseParser<T> parser) throws Throwable;

    <T> T execute(ResponseParser<T> parser) throws Throwable;

    String getRequestCode();
}
