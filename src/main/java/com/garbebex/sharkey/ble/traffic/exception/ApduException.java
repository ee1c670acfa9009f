package com.garbebex.sharkey.ble.traffic.exception;

/**
 * apdu异常: an APDU that cannot be sent.
 */
public class ApduException extends RuntimeException {

    /**
     * Unchecked, so callers are not forced to catch it.
     */
    public ApduException(String message) {
        super(message);
    }
}
