package com.brameza.xuepay.support.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import brameza.commerce.api.ApiConfig;

import util.log.ApiLogger;

public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String newBaseUrl = ApiConfig.getPortalUrl();
        ApiLogger.log("", newBaseUrl);

        HttpUrl newHttpUrl = HttpUrl.e(newBaseUrl);
        HttpUrl oldHttpUrl = request.url();
        HttpUrl newFullHttpUrl = oldHttpUrl
                .newBuilder()
                .d(newHttpUrl.g())
                .a(newHttpUrl.h())
                .build();
        Request newRequest = request.newBuilder()
                .url(newFullHttpUrl)
                .build();
        return chain.proceed(newRequest);
    }
}
