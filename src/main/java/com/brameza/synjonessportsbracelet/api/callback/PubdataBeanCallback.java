/*
 * Abstract callback that reads the full response text and has Gson build a PubdataBean from it;
 * subclasses implement what happens with the parsed object or an error.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.PubdataBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PubdataBeanCallback extends Callback<PubdataBean> {

    @Override
    public PubdataBean parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        PubdataBean pubdataBean = gson.fromJson(str, PubdataBean.class);
        return pubdataBean;
    }
}
