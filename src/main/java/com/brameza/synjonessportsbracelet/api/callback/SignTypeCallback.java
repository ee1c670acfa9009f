/*
 * Abstract callback that reads the full response text and lets Gson map its JSON onto a
 * SignTypeData object; subclasses supply the onResponse and onError handling.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.SignTypeData;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SignTypeCallback extends Callback<SignTypeData> {

    @Override
    public SignTypeData parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        SignTypeData signTypeData = gson.fromJson(str, SignTypeData.class);
        return signTypeData;
    }
}
