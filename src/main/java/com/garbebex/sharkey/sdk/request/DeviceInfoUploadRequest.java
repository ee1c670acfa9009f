/*
 * Builds the request that uploadDeviceInfo sends: the head carries the fixed request code with
 * device id and token, and the body carries app id, package name, signature, device name and
 * device model. uploadDeviceInfo initialises the SDK with the app context, executes the request
 * into a ResponseHolder and returns the reply head's result code, throwing SdkException when the
 * head or its code is missing.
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
 * Function: 手表信息上传请求 <br/>
 */
public class DeviceInfoUploadRequest extends AbstractRequest {
	private static final String requestCode = "9911";

	private static final Logger log = LoggerFactory.getLogger(DeviceInfoUploadRequest.class.getSimpleName());
	
	private String packageName;		// app包名

	private String packageSign;		// app签名

	private String appId;			// app唯一ID
	
	private String deviceId;		// 设备ID
	
	private String deviceToken; 	// 设备认证码
	
	private String deviceName;		// 设备名称
	
	private String deviceModel;		// 设备型号

	/**
	 * Same parameter order as uploadDeviceInfo, so its arguments pass through unchanged.
	 */
	public DeviceInfoUploadRequest(String deviceId, String deviceToken, String appId, 
			String packageName, String packageSign, String deviceName, String deviceModel) {
		this.timeout = 30000;
		this.retryCount = 0;
		
		this.deviceId = deviceId;
		this.deviceToken = deviceToken;
		this.appId = appId;
		this.packageName = packageName;
		this.packageSign = packageSign;
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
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
		// Five fields go in the body; the device id and token are left to createHead.
		return new DeviceInfoUploadBody(appId, packageName, packageSign, deviceName, deviceModel);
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
	 * Function: 发送手表信息上传请求 <br/>
	 */
	public static String uploadDeviceInfo(String deviceId, String deviceToken, String appId, 
			String packageName, String packageSign, String deviceName, String deviceModel) throws Throwable {
		log.info("HttpBusi----Sdk DeviceInfoUpload");
		// The SDK is initialised before the request object is built, on every call.
		SdkInitializer.initialize(AppContext.getContext());
		DeviceInfoUploadRequest req = new DeviceInfoUploadRequest(deviceId, deviceToken, 
				appId, packageName, packageSign, deviceName, deviceModel);
		ResponseHolder resHd = new ResponseHolder();
		req.execute(resHd);
		MessageHead mh = resHd.getHead();
		// A head whose code is null, empty or only spaces throws just as a missing head does, so
		// the method never returns a blank code.
		if (mh == null || !StringUtils.isNotBlank(mh.getResultCode())) {
			throw new SdkException("sdk auth head null or no resultCode!", null);
		}

		return resHd.getHead().getResultCode();
	}

}
