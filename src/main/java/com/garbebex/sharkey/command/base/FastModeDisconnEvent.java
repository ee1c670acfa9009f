package com.garbebex.sharkey.command.base;

/**
 * 快速模式切换前的断开已完成
 */
public class FastModeDisconnEvent {
}
