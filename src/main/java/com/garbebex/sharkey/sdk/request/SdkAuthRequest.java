/*
 * Builds the request that auth sends: its head carries only the fixed request code, and its body,
 * SdkAuthBody, holds package name, signature and app id and adds the SDK version from SdkConf
 * itself. auth executes it into a ResponseHolder and returns the reply head's result code,
 * throwing SdkException when that is missing.
 */
package com.garbebex.sharkey.sdk.request;

import com.garbebex.sharkey.base.AbstractRequest;
import com.garbebex.sharkey.base.MessageHead;
import com.garbebex.sharkey.base.RequestBody;
import com.garbebex.sharkey.net.busi.sdk.response.ResponseHolder;
import com.garbebex.sharkey.net.exception.SdkException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function: SDK挂载请求 <br/>
 */
public class SdkAuthRequest extends AbstractRequest {
	private static final String requestCode = "9906";

	private static final Logger log = LoggerFactory.getLogger(SdkAuthRequest.class.getSimpleName());
	
	private String packageName; //app包名
	
	private String packageSign;	//app签名
	
	private String appId;		//app唯一ID
	
	public SdkAuthRequest(String packageName, String packageSign, String appId) {
		this.timeout = 30000;
		this.retryCount = 0;
		
		this.packageName = packageName;
		this.packageSign = packageSign;
		this.appId = appId;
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
		return new SdkAuthBody(packageName, packageSign, appId);
	}

	@Override
	protected MessageHead createHead() {
		MessageHead mhead = new MessageHead();
		mhead.setRequestCode(requestCode);
		return mhead;
	}
	
	/**
	 * Function: 发送认证请求 <br/>
	 */
	public static String auth(String packageName, String packageSign, String appId) throws Throwable {
		log.info("HttpBusi----Sdk Auth");
		// Unlike the device requests, auth does not call SdkInitializer before sending.
		SdkAuthRequest req = new SdkAuthRequest(packageName, packageSign, appId);
		ResponseHolder resHd = new ResponseHolder();
		req.execute(resHd);
		MessageHead mh = resHd.getHead();
		// Same as isBlank: a null head or a null, empty or whitespace code throws.
		if(mh==null || !StringUtils.isNotBlank(mh.getResultCode())){
			throw new SdkException("sdk auth head null or no resultCode!", null);
		}
		
		return resHd.getHead().getResultCode();
	}

}
