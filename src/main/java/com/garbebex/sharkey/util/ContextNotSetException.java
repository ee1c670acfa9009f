package com.garbebex.sharkey.util;

/**
 * sdk上下文未设置: thrown when a call needs the context before init.
 */
public class ContextNotSetException extends RuntimeException {

    public ContextNotSetException(String message) {
        super(message);
    }
}
