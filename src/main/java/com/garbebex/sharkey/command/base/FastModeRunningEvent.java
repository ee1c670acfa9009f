package com.garbebex.sharkey.command.base;

/**
 * 快速模式已运行
 */
public class FastModeRunningEvent {
}
