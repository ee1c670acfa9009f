/*
 * Abstract callback that converts the response body's JSON into a SevendayDataBean with Gson,
 * leaving the result and error handling to subclasses.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.SevendayDataBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class QuerySevendayDataCallBack extends Callback<SevendayDataBean> {

    @Override
    public SevendayDataBean parseNetworkResponse(Response response, int id) throws Exception {

        // The body is consumed here as one string, so nothing else can read this response's body
        // afterwards.
        String str = response.body().string();
        Gson gson = new Gson();
        SevendayDataBean sevendayDataBean = gson.fromJson(str, SevendayDataBean.class);
        return sevendayDataBean;
    }
}
