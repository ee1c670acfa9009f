package com.brameza.synjonessportsbracelet.module.util;

import com.brameza.synjonessportsbracelet.local.SportBraceletHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Both calls run through OkHttpUtils and report through the callback; nothing is returned to the
 * caller. The url is an ApiConstants path on the bracelet server the host last set.
 */
public class HttpUtil {

    /**
     * post
     *
     * @param url
     * @param paramsStringMap
     * @param callback
     */
    public static void doPost(String url, Map<String, String> paramsStringMap, Callback callback) {
        OkHttpUtils.post()
                .url(SportBraceletHandler.sportBraceletUrl + url)
                .params(paramsStringMap)
                .build()
                .execute(callback);
    }

    /**
     * get
     *
     * @param url
     * @param paramsStringMap
     * @param callback
     */
    public static void doGet(String url, Map<String, String> paramsStringMap, Callback callback) {
        OkHttpUtils.get()
                .url(SportBraceletHandler.sportBraceletUrl + url)
                .params(paramsStringMap)
                .build()
                .execute(callback);
    }
}
