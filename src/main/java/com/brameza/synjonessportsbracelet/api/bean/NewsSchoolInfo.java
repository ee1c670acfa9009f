package com.brameza.synjonessportsbracelet.api.bean;

import java.io.Serializable;

/**
 * Every field is a String, so port holds "9999" and isEnable holds "true" as text rather than as a
 * number and a boolean.
 */
public class NewsSchoolInfo implements Serializable {

	private static final long serialVersionUID = 4112411738646970310L;

	public String schoolId; // 100001, //ID

	public String schoolName; // 广西大学, //学校名称
	public String schoolCode; // xx, //学校代码
	public String serverIp; // 127.0.0.1, // 服务IP
	public String port; // 9999, //服务端口
	public String isEnable; // true, //是否可用
	public String schoolIcon; // logo.png, //学校图片名称
	public String logoName; // logo.png, //学校图片名称

}
