package com.garbebex.sharkey.filter;

/**
 * 设备支持信息: every supported type advertises its serial number.
 */
public class SupportedTypes implements SupportChecker {

    @Override
    public boolean requiresSn() {
        // Always true, for every type.
        return true;
    }
}
