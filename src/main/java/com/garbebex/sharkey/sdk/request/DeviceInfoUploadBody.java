package com.garbebex.sharkey.sdk.request;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.base.RequestBody;

/**
 *		Function: 手表信息上传请求报文 <br/>
 */
public class DeviceInfoUploadBody extends RequestBody {

	@XStreamAlias("AppId")
	private String appId;

	@XStreamAlias("PackageName")
	private String packageName;

	@XStreamAlias("PackageSign")
	private String packageSign;

	@XStreamAlias("DeviceName")
	private String deviceName;

	@XStreamAlias("DeviceModel")
	private String deviceModel;

	public DeviceInfoUploadBody(String appId, String packageName, String packageSign, String deviceName, String deviceModel) {
		this.appId = appId;
		this.packageName = packageName;
		this.packageSign = packageSign;
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
	}
}
