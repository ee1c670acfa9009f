package com.garbebex.sharkey.command.base;

/**
 * 带应答内容的命令标记
 */
public interface ContextAware {
}
