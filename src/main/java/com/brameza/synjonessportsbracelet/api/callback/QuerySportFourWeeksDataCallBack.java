/*
 * Abstract callback that parses a response body into a SportFourWeeksDataBean via Gson, leaving
 * the handling to subclasses.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.SportFourWeeksDataBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class QuerySportFourWeeksDataCallBack extends Callback<SportFourWeeksDataBean> {

    @Override
    public SportFourWeeksDataBean parseNetworkResponse(Response response, int id) throws Exception {

        // Reading the body as a string consumes it, so parsing must happen from this local copy.
        String str = response.body().string();
        Gson gson = new Gson();
        SportFourWeeksDataBean bean = gson.fromJson(str, SportFourWeeksDataBean.class);
        return bean;
    }
}
