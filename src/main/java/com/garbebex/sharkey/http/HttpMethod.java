/*
 * HTTP methods for device server requests; POST is the only one.
 */
package com.garbebex.sharkey.http;

/**
 * http方法
 */
public enum HttpMethod {
    POST
}
