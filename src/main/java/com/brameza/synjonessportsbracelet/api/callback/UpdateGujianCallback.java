/*
 * Abstract callback that turns the response body's JSON into an UpdateGuJian object using a fresh
 * Gson instance; subclasses decide what to do with it or with errors.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.UpdateGuJian;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UpdateGujianCallback extends Callback<UpdateGuJian> {

    @Override
    public UpdateGuJian parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        UpdateGuJian updateGuJian = gson.fromJson(str, UpdateGuJian.class);
        return updateGuJian;
    }
}
