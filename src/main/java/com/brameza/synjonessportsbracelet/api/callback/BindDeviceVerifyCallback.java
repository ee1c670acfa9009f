/*
 * Base callback that reads the entire HTTP response body as text and uses Gson to map its JSON
 * onto a BindDeviceVerifyBean; subclasses still supply the error and response handlers.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.BindDeviceVerifyBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class BindDeviceVerifyCallback extends Callback<BindDeviceVerifyBean> {

    @Override
    public BindDeviceVerifyBean parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        BindDeviceVerifyBean bindDeviceVerifyBean = gson.fromJson(str, BindDeviceVerifyBean.class);
        return bindDeviceVerifyBean;
    }
}
