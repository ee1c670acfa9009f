package com.garbebex.sharkey.sdk.request;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.base.RequestBody;

/**
 *		Function: 绑定关系检查请求报文 <br/>
 */
public class CheckDeviceValidityBody extends RequestBody {

	@XStreamAlias("AppId")
	private String appId;

	@XStreamAlias("PackageName")
	private String packageName;

	@XStreamAlias("PackageSign")
	private String packageSign;

	public CheckDeviceValidityBody(String appId, String packageName, String packageSign) {
		this.appId = appId;
		this.packageName = packageName;
		this.packageSign = packageSign;
	}
}
