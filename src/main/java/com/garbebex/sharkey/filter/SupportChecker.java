package com.garbebex.sharkey.filter;

/**
 * 设备支持信息
 */
public interface SupportChecker {

    /** @return whether a device must have its serial number to connect */
    boolean requiresSn();
}
