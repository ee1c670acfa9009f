package com.garbebex.sharkey.command;

/**
 * 命令标记
 */
public interface Command {
}
