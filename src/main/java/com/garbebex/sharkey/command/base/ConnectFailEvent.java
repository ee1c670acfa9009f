package com.garbebex.sharkey.command.base;

/**
 * 连接失败
 */
public class ConnectFailEvent {
}
