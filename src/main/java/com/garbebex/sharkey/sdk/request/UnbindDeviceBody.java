package com.garbebex.sharkey.sdk.request;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.base.RequestBody;

/**
 *		Function: 解除绑定请求报文 <br/>
 */
public class UnbindDeviceBody extends RequestBody {

	@XStreamAlias("AppId")
	private String appId;

	@XStreamAlias("PackageName")
	private String packageName;

	@XStreamAlias("PackageSign")
	private String packageSign;

	public UnbindDeviceBody(String appId, String packageName, String packageSign) {
		this.appId = appId;
		this.packageName = packageName;
		this.packageSign = packageSign;
	}
}
