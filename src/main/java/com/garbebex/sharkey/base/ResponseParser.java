/*
 * Turns a raw service answer into a head and a typed body, read after parse.
 */
package com.garbebex.sharkey.base;

/**
 * 设备服务应答解析
 */
public interface ResponseParser<T> {

    void parse(String response) throws Exception;

    MessageHead getHead();

    T getBody();
}
