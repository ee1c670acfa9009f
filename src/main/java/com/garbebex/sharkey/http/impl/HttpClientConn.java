/*
 * Sends the serialized request as a synchronous POST body through the xUtils client to the
 * inherited URL, using the timeout fields that execute has just set, and returns the raw reply for
 * execute to check and parse.
 */
package com.garbebex.sharkey.http.impl;

import com.garbebex.sharkey.http.HttpConnBase;

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientConn extends HttpConnBase {
	
	private static final Logger log = LoggerFactory.getLogger(HttpClientConn.class.getSimpleName());

	public HttpClientConn() {
		super();
	}

	/**
	 * @param connectTimeout
	 */
	public HttpClientConn(int connectTimeout) {
		// this() fixes the URL first; execute still overwrites this timeout per request.
		this();
		this.connectTimeout = connectTimeout;
	}

	/**
	 * HttpClient实现请求发送
	 */
	@Override
	public String send(final String s) throws Throwable {
		RequestParams httppost = new RequestParams(
				this.getUrl());
		httppost.setConnectTimeout(this.connectTimeout);
		httppost.setReadTimeout(this.readTimeout);
		httppost.setBodyContent(s);

        String resStr = x.http().postSync(httppost, String.class);
        log.debug("http sendPost raw res: {}", resStr);
        
        return resStr;
	}
}
