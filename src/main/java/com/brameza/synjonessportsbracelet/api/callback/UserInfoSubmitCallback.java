/*
 * Abstract callback that parses a user-info submit response into the shared NormalBean type with
 * Gson; subclasses supply the result and error handlers.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.NormalBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UserInfoSubmitCallback extends Callback<NormalBean> {
    @Override
    public NormalBean parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        NormalBean normalBean = gson.fromJson(str, NormalBean.class);
        return normalBean;
    }
}
