/*
 * Sending to the device server: execute runs a request through a response parser, while send takes
 * and returns plain text.
 */
package com.garbebex.sharkey.http;

import com.garbebex.sharkey.base.HttpRequest;
import com.garbebex.sharkey.base.ResponseParser;

/**
 * http发送接口
 */
public interface HttpConn {

    <T> T execute(HttpRequest request, ResponseParser<T> parser) throws Throwable;

    String send(String message) throws Throwable;
}
