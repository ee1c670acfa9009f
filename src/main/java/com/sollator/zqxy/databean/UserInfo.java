package com.sollator.zqxy.databean;

/**
 * 用户信息 (login3 data); GroupID 1 is an admin
 */
public class UserInfo {
	public int GroupID;
	public long TelPhone;
	public String PrjName;
}
