/*
 * Posts the app id and token to the server's logout endpoint and hands the response text to an
 * optional callback.
 */
package com.solrifen.idsauthsdk;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class IdsLogoutHelper {
    public void logout(String baseUrl, String appId, String token, final LogoutCallback callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.put("appId", appId);
        param.put("token", token);
        client.post(baseUrl + "/mobile/logout", param, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                // Success and failure both pass only the body text, so the status code and
                // exception never reach the callback.
                if (callback != null)  callback.onResult(response);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {


                if (callback != null)  callback.onResult(response);

            }
        });
    }
    /**
     * A null callback is allowed; both handlers check for it and then skip the call.
     */
    public interface LogoutCallback {
        void onResult(String info);
    }
}
