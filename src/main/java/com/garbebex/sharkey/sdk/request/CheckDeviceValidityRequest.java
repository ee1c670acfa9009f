/*
 * Builds the request that checkDeviceValidity sends: the head holds the fixed request code with
 * device id and token, and the body holds app id, package name and signature, with no SDK version.
 * The static helper initialises the SDK with the app context, executes the request into a
 * ResponseHolder, and returns the result code from the reply head, or throws SdkException if there
 * is none.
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
 * Function: 检查应用与手表绑定关系是否有效 <br/>
 */
public class CheckDeviceValidityRequest extends AbstractRequest {
	private static final String requestCode = "9910";

	private static final Logger log = LoggerFactory.getLogger(CheckDeviceValidityRequest.class.getSimpleName());
	
	private String packageName; // app包名
	
	private String packageSign; // app签名

	private String appId; // app唯一ID
	
	private String deviceId;		//设备ID
	
	private String deviceToken; 	//设备认证码

	public CheckDeviceValidityRequest(String deviceId, String deviceToken, String appId, 
			String packageName, String packageSign) {
		this.timeout = 30000;
		this.retryCount = 0;
		
		this.deviceId = deviceId;
		this.deviceToken = deviceToken;
		this.appId = appId;
		this.packageName = packageName;
		this.packageSign = packageSign;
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
		// The body takes appId first, a different order from the constructor's parameters.
		return new CheckDeviceValidityBody(appId, packageName, packageSign);
	}

	@Override
	protected MessageHead createHead() {
		MessageHead mhead = new MessageHead();
		mhead.setRequestCode(requestCode);
		mhead.setDeviceToken(deviceToken);
		mhead.setDeviceId(deviceId);
		return mhead;
	}

	/**
	 * Function: 发送检查绑定请求 <br/>
	 */
	public static String checkDeviceValidity(String deviceId, String deviceToken, String appId, 
			String packageName, String packageSign)	throws Throwable {
		log.info("HttpBusi----Sdk CheckDeviceValidity");
		SdkInitializer.initialize(AppContext.getContext());
		CheckDeviceValidityRequest req = new CheckDeviceValidityRequest(deviceId, deviceToken, 
				appId, packageName, packageSign);
		ResponseHolder resHd = new ResponseHolder();
		// Failures inside execute propagate unchanged; resHd is read only after it returns.
		req.execute(resHd);
		MessageHead mh = resHd.getHead();
		// Equivalent to isBlank: null, empty or whitespace-only codes all raise SdkException.
		if (mh == null || !StringUtils.isNotBlank(mh.getResultCode())) {
			throw new SdkException("sdk auth head null or no resultCode!", null);
		}

		// The code is returned unchecked; deciding what it means is left to the caller.
		return resHd.getHead().getResultCode();
	}
}
