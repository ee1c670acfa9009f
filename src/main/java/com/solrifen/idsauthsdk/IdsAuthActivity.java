/*
 * Runs a web sign-in inside a WebView and returns to the caller a token plus the profile text
 * fetched with it. The launching Intent supplies the server base URL and app id, and the auth page
 * is loaded from them. The WebView client watches for redirects to the mobile default page and
 * cuts the mobile_token value out of that URL. That token is posted with the app id to the
 * userProfile endpoint. Either response ends the activity with RESULT_OK and token and userProfile
 * extras, while the cancel button finishes without setting a result.
 */
package com.solrifen.idsauthsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class IdsAuthActivity extends Activity {


    private WebView webView;
    private TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ids_auth_layout);
        initViews();
    }

    private void initViews() {

        // These extras must be read before setupWebView, because the page URL and the redirect
        // check are both built from baseUrl.
        baseUrl = getIntent().getStringExtra("oauthUrl");
        appId = getIntent().getStringExtra("oauthAppId");
        webView = (WebView) findViewById(R.id.identity_webview);
        cancelButton = (TextView) findViewById(R.id.cancelBtn);
        // Reset per launch so the first matching redirect in this instance can start a profile
        // fetch.
        tokenReceived = false;
        setupWebView();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult call here, so the caller receives Android's default
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    private void setupWebView() {
        WebSettings setting = webView.getSettings();
        webView.setVerticalScrollBarEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(false);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAppCacheMaxSize(10);
        setting.setAppCacheEnabled(true);
        // 将android方法映射JS方法
        webView.addJavascriptInterface(this, "android_mamp");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A prefix match, so the page URL still matches with a query string after it. The
                // flag makes later matching redirects load normally instead of starting a second
                // fetch.
                if (url.startsWith(baseUrl+"/mobile/default.html") && !tokenReceived) {
                    // Everything after the first mobile_token= in the decoded URL is taken as the
                    // token, and a redirect without that parameter loads normally.
                    String[] parts = Uri.decode(url).split("mobile_token=",2);
                    if (parts.length < 2) {
                        return false;
                    }
                    // For ...default.html?mobile_token=abc%3D&x=1 the decoded split yields
                    // abc=&x=1, so trailing parameters stay in the token.
                    String token = parts[1];
                    tokenReceived = true;
                    fetchUserProfile(token);
                    // Returning true stops the WebView from loading the redirect page; the
                    // activity finishes once the profile request answers.
                    return true;
                }
                return false;
            }

            //处理KeyEvent
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) { return super.shouldOverrideKeyEvent(view, event); }

            // 更新浏览历史记录
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) { super.doUpdateVisitedHistory(view, url, isReload); }
            // 网页开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {  super.onPageStarted(view, url, favicon);  }
            // 网页加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page simply stops loading.
                handler.cancel();
            }

        });


        // Starts the flow; nothing else happens until a redirect reaches shouldOverrideUrlLoading.
        webView.loadUrl(baseUrl + "/mobile/auth?appId=" + appId);
    }

    /**
     * Page script can call this as android_mamp.getAndroidSysVersion() through the interface added
     * in setupWebView.
     */
    @JavascriptInterface
    public String getAndroidSysVersion() {
        return Build.VERSION.RELEASE;
    }

    private void fetchUserProfile(final String token) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.put("appId",this.appId);
        param.put("token",token);
        client.post(baseUrl + "/mobile/userProfile", param, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Intent result = new Intent();
                // On failure the exception message goes into userProfile, and the result code is
                // still RESULT_OK.
                result.putExtra("userProfile",throwable.getMessage());
                result.putExtra("token",token);
                setResult(Activity.RESULT_OK, result);
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Intent result = new Intent();
                result.putExtra("userProfile",response);
                result.putExtra("token",token);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }

    private boolean tokenReceived = false;
    private String baseUrl = "";
    private String appId = "";

}
