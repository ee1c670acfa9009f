package com.garbebex.sharkey.base;

/**
 * 请求报文体基类
 */
public abstract class RequestBody {
}
