/*
 * Runs the shared request flow: execute copies the request's timeout into both timeout fields,
 * serializes the request, hands the string to the subclass's send, rejects a blank reply, then
 * parses it and returns the parsed body. The URL is fixed once in the constructor from SdkConf, so
 * subclasses implement only send.
 */
package com.garbebex.sharkey.http;

import com.garbebex.sharkey.base.HttpRequest;
import com.garbebex.sharkey.base.ResponseParser;
import com.garbebex.sharkey.sdk.SdkConf;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HttpConnBase implements HttpConn {
	
	private static final Logger log = LoggerFactory.getLogger(HttpConnBase.class.getSimpleName());
	
	protected int connectTimeout = 20 * 1000;
	protected int readTimeout = 0;

	private String url;

	public HttpConnBase() {
		// 按运行模式选择服务地址; a server set in the app's settings comes first
		if(SdkConf.getServerUrl() != null){
			this.url = SdkConf.getServerUrl() + "transceiver_system/gprsservlet";
		}else if(2 == SdkConf.getExeMode()){
			this.url = "http://gateway.service.example:9008/transceiver_system/gprsservlet";
		}else{
			this.url = "http://203.0.113.10:9008/transceiver_system/gprsservlet";
		}
	}

	/**
	 * @param connectTimeout
	 */
	public HttpConnBase(int connectTimeout) {
		this();
		this.connectTimeout = connectTimeout;
	}

	/**
	 * @return the connectTimeout
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * @return the readTimeout
	 */
	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}			

	/**
	 * 具体的url链接发送不同内容报文,统一用本方法,各家实现只用实现http发送
	 */
	@Override
	public <T> T execute(HttpRequest req, ResponseParser<T> parser)
			throws Throwable {
		
		log.info("HttpBusi----req[{}] start...", req.getRequestCode());
		
		// Both timeouts get the same per-request value, overriding the constructor's; a request
		// with timeout 30000 is sent with 30000 for each.
		this.connectTimeout = req.getTimeout();
		this.readTimeout = req.getTimeout();
		
		String respString = this.send(req.buildRequest());

		// isBlank covers null, empty and whitespace-only replies, so the parser never receives
		// them.
		if (StringUtils.isBlank(respString)) {
			throw new Exception("HttpConn req[" + req.getRequestCode()
					+ "] respString is null!");
		}

		parser.parse(respString);
		return parser.getBody();
	}

}
