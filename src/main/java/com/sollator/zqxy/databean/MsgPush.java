package com.sollator.zqxy.databean;

import java.io.Serializable;

/**
 * 推送消息, content in HTML
 */
public class MsgPush implements Serializable {
	public String pushcontent;

	public String getPushcontent() {
		return pushcontent;
	}
}
