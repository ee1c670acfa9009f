/*
 * Abstract callback used by SportBraceletHandler's token check: it reads the whole response body
 * and parses it with Gson into a UserInfoBeanForThird, whose success flag and data the handler
 * inspects.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.UserInfoBeanForThird;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UserInofCallbackForThird extends Callback<UserInfoBeanForThird> {

    @Override
    public UserInfoBeanForThird parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        UserInfoBeanForThird userInfoBeanForThird = gson.fromJson(str, UserInfoBeanForThird.class);
        return userInfoBeanForThird;
    }
}
