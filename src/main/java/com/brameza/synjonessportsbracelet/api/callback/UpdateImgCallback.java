/*
 * Abstract callback that reads the entire response body and deserializes it with Gson into an
 * UpdateImgBean; subclasses handle the parsed result and request failures.
 */
package com.brameza.synjonessportsbracelet.api.callback;

import com.google.gson.Gson;
import com.brameza.synjonessportsbracelet.api.bean.UpdateImgBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UpdateImgCallback extends Callback<UpdateImgBean>{

    @Override
    public UpdateImgBean parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        UpdateImgBean updateImgBean = gson.fromJson(str, UpdateImgBean.class);
        return updateImgBean;
    }

}
