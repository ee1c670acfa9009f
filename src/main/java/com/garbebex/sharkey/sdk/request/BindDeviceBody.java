package com.garbebex.sharkey.sdk.request;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.base.RequestBody;

/**
 *		Function: 手表绑定请求报文 <br/>
 */
public class BindDeviceBody extends RequestBody {

	@XStreamAlias("PackageName")
	private String packageName;

	@XStreamAlias("AppId")
	private String appId;

	@XStreamAlias("PackageSign")
	private String packageSign;

	@XStreamAlias("SdkVersion")
	private String sdkVersion;

	public BindDeviceBody(String packageName, String appId, String packageSign, String sdkVersion) {
		this.packageName = packageName;
		this.appId = appId;
		this.packageSign = packageSign;
		this.sdkVersion = sdkVersion;
	}
}
