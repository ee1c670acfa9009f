package com.garbebex.sharkey.command.base;

/**
 * 开始连接
 */
public class ConnectingEvent {
}
