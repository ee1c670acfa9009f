/*
 * Abstract callback that turns a login response body into a LoginBean by parsing the full text
 * with Gson; concrete subclasses handle the result and any errors.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.LoginBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class LoginCallback extends Callback<LoginBean> {

    @Override
    public LoginBean parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        LoginBean loginBean = gson.fromJson(str, LoginBean.class);
        return loginBean;
    }
}
