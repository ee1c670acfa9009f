package com.sollator.zqxy.response;

/**
 * 服务器的通用回应: error_code, message and data (JSON text)
 */
public class PublicGetData {
	/**
	 * "0" marks success; any other code comes with a message meant for the user.
	 */
	public String error_code;
	public String message;
	public String data;
}
