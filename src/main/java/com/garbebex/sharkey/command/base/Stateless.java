package com.garbebex.sharkey.command.base;

/**
 * 无状态命令标记
 */
public interface Stateless {
}
