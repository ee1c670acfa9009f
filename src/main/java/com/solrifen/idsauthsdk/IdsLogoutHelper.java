package com.solrifen.idsauthsdk;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.a_2;
import com.loopj.android.http.q;

import org.apache.http.Header;

/**
 * Sends appId and token to baseUrl plus /mobile/logout. A non-null callback gets the response text
 * on success and on failure alike.
 */
public class IdsLogoutHelper {
    public void logout(String baseUrl, String appId, String token, final LogoutCallback callback) {
        a_2 client = new a_2();
        RequestParams param = new RequestParams();
        param.put("appId", appId);
        param.put("token", token);
        client.a(baseUrl + "/mobile/logout", param, new q() {
            @Override
            public void a(int statusCode, Header[] headers, String response, Throwable throwable) {

                if (callback != null)  callback.onResult(response);

            }

            @Override
            public void a(int statusCode, Header[] headers, String response) {


                if (callback != null)  callback.onResult(response);

            }
        });
    }
    public interface LogoutCallback {
        void onResult(String info);
    }
}
