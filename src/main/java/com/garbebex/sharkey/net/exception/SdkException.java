/*
 * Checked exception for device server failures that keeps both the message and the underlying
 * cause.
 */
package com.garbebex.sharkey.net.exception;

/**
 * 设备服务异常
 */
public class SdkException extends Exception {

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
