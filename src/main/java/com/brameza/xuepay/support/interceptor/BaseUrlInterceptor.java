/*
 * OkHttp interceptor that rewrites the scheme, host and port of every request to those of the
 * portal URL. It reads that URL from ApiConfig on each request, so a changed portal takes effect
 * without rebuilding the client. The path, query and headers are left untouched.
 */
package com.brameza.xuepay.support.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import brameza.commerce.api.ApiConfig;

import app.log.ApiLogger;

public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String newBaseUrl = ApiConfig.getPortalUrl();
        ApiLogger.debug("", newBaseUrl);

        HttpUrl newHttpUrl = HttpUrl.parse(newBaseUrl);
        HttpUrl oldHttpUrl = request.url();
        HttpUrl newFullHttpUrl = oldHttpUrl
                .newBuilder()
                .scheme(newHttpUrl.scheme())
                .host(newHttpUrl.host())
                .port(newHttpUrl.port())
                .build();
        Request newRequest = request.newBuilder()
                .url(newFullHttpUrl)
                .build();
        return chain.proceed(newRequest);
    }
}
