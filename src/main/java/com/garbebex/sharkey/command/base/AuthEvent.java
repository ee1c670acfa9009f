package com.garbebex.sharkey.command.base;

/**
 * 认证完成: the device answered the link's auth.
 */
public class AuthEvent {
}
