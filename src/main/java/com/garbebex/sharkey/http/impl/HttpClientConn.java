package com.garbebex.sharkey.http.impl;

import com.garbebex.sharkey.http.HttpConnBase;

import org.b.c_2;
import org.b.f.e_2;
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
		this();
		this.connectTimeout = connectTimeout;
	}

	/**
	 * HttpClient实现请求发送
	 */
	@Override
	public String send(final String s) throws Throwable {
		e_2 httppost = new e_2(
				this.getUrl());
		httppost.a(this.connectTimeout);
		httppost.b(this.readTimeout);
		httppost.a(s);

		c_2 httpClient = c_2.d();
		
        String resStr = httpClient.a(httppost, String.class);
        log.debug("http sendPost raw res: {}", resStr);
        
        return resStr;
	}
}
