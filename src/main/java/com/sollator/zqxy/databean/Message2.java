package com.sollator.zqxy.databean;

/**
 * 消息列表的一条
 */
public class Message2 {
	public String content;
}
