package com.garbebex.sharkey.sdk.info;

/**
 * 
 * sharkey sdk信息
 * 
 */
public interface SharkeyInfo {
	
    /** 设备类别：第一代  */
    int TYPE_FIRST = 1001;
    
    /** 设备类别：第二代  */
    int TYPE_SECOND = 1002;
    
	/**
	 * 获取穿戴设备型号
	 * 
	 * @return 穿戴设备型号
	 */
	String getModel();

	/**
	 * 获取穿戴设备版本
	 * 
	 * @return 穿戴设备版本
	 */
	String getVersion();

	/**
	 * 获取穿戴设备类别
	 * 
	 * @return 穿戴设备类别
	 */
	int getCode();
}
