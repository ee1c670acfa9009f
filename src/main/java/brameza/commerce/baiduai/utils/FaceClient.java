/*
 * Lazily created singleton that posts a token request over OkHttp and reports the outcome on the
 * main thread. init must run before requestToken, because init creates both the HTTP client and
 * the main-looper Handler that every callback goes through. After a successful parse, the token is
 * stored in the shared manager singleton and then onSuccess runs. Failures go through notifyError,
 * with code 10000 for network errors and 110 for missing or unparsable tokens.
 */
package brameza.commerce.baiduai.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import brameza.commerce.baiduai.BaiduAiManager;
import brameza.commerce.baiduai.FaceCallback;
import brameza.commerce.baiduai.model.AccessToken;
import brameza.commerce.baiduai.exception.FaceException;

public class FaceClient {

    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * constructed instance.
     */
    private volatile static FaceClient instance;
    private OkHttpClient client;
    private Handler handler;

    private FaceClient() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made while holding
     * the lock, stops two racing threads from both constructing one.
     */
    public static FaceClient getInstance() {
        if (instance == null) {
            synchronized (FaceClient.class) {
                if (instance == null) {
                    instance = new FaceClient();
                }
            }
        }
        return instance;
    }

    /**
     * Must precede requestToken; until it runs, client and handler are null.
     */
    public void init() {
        client = new OkHttpClient();
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Sends requestTokenParams as the POST body to url without blocking. OkHttp runs the callback
     * on a background thread, so each result is handed to callback through the main-thread
     * handler.
     */
    public void requestToken(final FaceCallback<AccessToken> callback, String url, String requestTokenParams) {
        final ResponseParser parser = new TokenParser();

        RequestBody body = RequestBody.create(MediaType.parse("text/html")
                , requestTokenParams);
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e1) {
                e1.printStackTrace();
                notifyError(callback, 10000, "network request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response == null || response.body() == null || TextUtils.isEmpty(response.toString())) {
                    notifyError(callback, 110, "token is parse error, please rerequest token");
                    return;
                }

                try {
                    final AccessToken accessToken = (AccessToken) parser.parse(response.body().string());

                    // An empty token string counts as failure, so a reply without access_token
                    // ends in error 110 rather than success.
                    if (accessToken != null && !TextUtils.isEmpty(accessToken.getAccessToken())) {
                        BaiduAiManager.getInstance().setAccessToken(accessToken.getAccessToken());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(accessToken);
                            }
                        });
                    } else {
                        notifyError(callback, 110, "token is parse error, please rerequest token");
                    }
                } catch (FaceException e) {
                    e.printStackTrace();
                    notifyError(callback, 110, "token is parse error, please rerequest token");
                }

            }
        });
    }

    /**
     * Wraps code and message in a FaceException and posts it to the main thread, so onError may
     * touch the UI.
     */
    private void notifyError(FaceCallback callback, int code, String message) {
        final FaceException faceException = new FaceException(code, message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(faceException);
            }
        });
    }

}
