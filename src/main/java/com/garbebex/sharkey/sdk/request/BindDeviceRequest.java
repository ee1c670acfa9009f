/*
 * Builds the request that bindDevice sends: the head carries the fixed request code plus device id
 * and token, and the body carries package name, app id, signature and SDK version. bindDevice
 * initialises the SDK, runs the request through the inherited execute into a ResponseHolder, and
 * returns the reply head's result code, throwing SdkException when the head or code is missing.
 */
package com.garbebex.sharkey.sdk.request;

import com.garbebex.sharkey.base.AbstractRequest;
import com.garbebex.sharkey.base.MessageHead;
import com.garbebex.sharkey.base.RequestBody;
import com.garbebex.sharkey.net.busi.sdk.response.ResponseHolder;
import com.garbebex.sharkey.net.exception.SdkException;
import com.garbebex.sharkey.device.SdkInitializer;
import com.garbebex.sharkey.util.AppContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function: 手表绑定请求 <br/>
 */
public class BindDeviceRequest extends AbstractRequest {
	private static final String requestCode = "9907";

	private static final Logger log = LoggerFactory.getLogger(BindDeviceRequest.class.getSimpleName());
	
	private String packageName; // app包名
	private String packageSign; // app签名
	private String sdkVersion; // sdk版本号

	private String appId; // app唯一ID
	
	private String deviceId;		//设备ID
	
	private String deviceToken; 	//设备认证码

	/**
	 * Parameters start with packageName, unlike bindDevice, which starts with deviceId and
	 * reorders its arguments at the call below.
	 */
	public BindDeviceRequest(String packageName, String deviceId, String deviceToken,
			String appId, String packageSign, String sdkVersion) {
		this.timeout = 30000;
		this.retryCount = 0;
		
		this.deviceId = deviceId;
		this.deviceToken = deviceToken;
		this.appId = appId;
		this.packageName = packageName;
		this.packageSign = packageSign;
		this.sdkVersion = sdkVersion;
	}

	@Override
	public String getRequestCode() {
		return requestCode;
	}

	/**
	 * 获取请求报文体
	 */
	@Override
	protected RequestBody createBody() {
		// Device id and token travel only in the head, not in this body.
		return new BindDeviceBody(packageName, appId,
				packageSign, sdkVersion);
	}

	@Override
	protected MessageHead createHead() {
		MessageHead mhead = new MessageHead();
		mhead.setRequestCode(requestCode);
		mhead.setDeviceId(deviceId);
		mhead.setDeviceToken(deviceToken);
		return mhead;
	}

	/**
	 * Function: 发送手表绑定请求 <br/>
	 */
	public static String bindDevice(String deviceId, String deviceToken, String packageName,
			String appId, String packageSign, String sdkVersion)
			throws Throwable {
		log.info("HttpBusi----Sdk BindDevice");
		SdkInitializer.initialize(AppContext.getContext());
		BindDeviceRequest req = new BindDeviceRequest(packageName, deviceId, deviceToken, appId,
				packageSign, sdkVersion);
		ResponseHolder resHd = new ResponseHolder();
		req.execute(resHd);
		MessageHead mh = resHd.getHead();
		// !isNotBlank equals isBlank, so a null, empty or whitespace result code throws.
		if (mh == null || !StringUtils.isNotBlank(mh.getResultCode())) {
			throw new SdkException("sdk auth head null or no resultCode!", null);
		}

		return resHd.getHead().getResultCode();
	}

}
