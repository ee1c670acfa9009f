/*
 * Abstract callback that reads a response body fully and lets Gson build a UserInfoBean from its
 * JSON; subclasses implement the result and error handling.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.UserInfoBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UserInofCallback extends Callback<UserInfoBean> {

    @Override
    public UserInfoBean parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        UserInfoBean userInfoBean = gson.fromJson(str, UserInfoBean.class);
        return userInfoBean;
    }
}
