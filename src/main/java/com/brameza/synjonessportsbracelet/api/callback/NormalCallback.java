/*
 * Abstract callback that reads the whole response body and parses it with Gson into a NormalBean;
 * UserInfoSubmitCallback repeats this same mapping under another name.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.NormalBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class NormalCallback extends Callback<NormalBean> {

    @Override
    public NormalBean parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        NormalBean normalBean = gson.fromJson(str, NormalBean.class);
        return normalBean;
    }
}
