package com.sollator.zqxy.databean;

/**
 * 绑定的设备
 */
public class DeviceInfo {
	public String FJName;
	public String DevDescript;
}
