/*
 * Shows a server-rendered account page in a WebView inside a pull-to-refresh layout, and keeps the
 * screen at full brightness while it is open. onCreate builds the POST target and body, styles the
 * title bar and configures the WebView, then calls autoRefresh, whose listener calls reload. When
 * the network is up, reload posts the form; when it is not, reload falls back to a local file. The
 * WebViewClient closes the refresh spinner on finish or error. It also turns a few marker URLs
 * into navigation: closing the screen, opening the login screen, logging out, or returning to the
 * main activity in a fresh task.
 */
package brameza.commerce.views.auth_code;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameza.xuepay.ui.activity.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;

import brameza.commerce.R;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.RequestParams;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.ViewConfig;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.BaseActivity;
import brameza.commerce.views.JSOpenPageInterface;
import brameza.commerce.views.WebLoginActivity;

public final class AuthCodeActivity extends BaseActivity {
    @BindView(R.id.appbar)
    View appbar;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Built once in initRequestData. onPageFinished compares each finished URL with it to decide
     * whether the auth page itself loaded.
     */
    private String pageUrl;
    private String postBody;
    /**
     * True only when the last finished page URL exactly equalled pageUrl. When offline, reload
     * uses it to choose between just stopping the spinner and loading the cached file.
     */
    private boolean pageLoaded;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_code_activity);
        ButterKnife.bind(this);
        setMaxBrightness();

        // Must run before the refresh is triggered, because autoRefresh leads to reload, which
        // posts pageUrl and postBody.
        initRequestData();
        setupTitleBar();
        setupWebView();

        refreshView.setOnRefreshListener(refreshLayout -> reload());
        // The first load goes through the refresh listener rather than a direct reload call, so
        // the spinner shows until the WebViewClient calls finishRefresh.
        refreshView.autoRefresh();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Swapping in plain clients before destroy means the anonymous client, which calls finish
        // and touches refreshView, no longer receives callbacks.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.removeAllViews();
        webView.destroy();
    }

    private void setupTitleBar() {
        if (AppConfig2.getInstance().schoolProfile != null) {
            ViewConfig viewConfig = AppConfig2.getInstance().schoolProfile.getViewconfig();
            // An empty colour string keeps the layout's default. A non-empty one must be in a form
            // Color.parseColor accepts, such as "#RRGGBB", or parseColor throws.
            if (viewConfig.getTitle_backgroundcolor().length() != 0) {
                appbar.setBackgroundColor(Color.parseColor(viewConfig.getTitle_backgroundcolor()));
            }
        }
    }


    @OnClick(R.id.back) void back() {
        finish();
    }

    @OnClick(R.id.refresh) void refresh() {
        // Taps are ignored while a refresh is already running, so a second POST does not start on
        // top of the first.
        if (! refreshView.isRefreshing()) {
            refreshView.autoRefresh();
        }
    }

    private void initRequestData() {
        pageUrl = ApiConfig.getPortalUrl() + "ppage/myaccount";
        // The body is form-encoded. For example, if toQueryString returned "a=1&b=2", the posted
        // body would be "cutpage=1&a=1&b=2".
        postBody = "cutpage=1&"+ RequestParams.toQueryString();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Returning true consumes every long click, which suppresses the WebView's default
        // selection and context actions.
        webView.setOnLongClickListener (  (v)->  true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled (true);
        settings.setDomStorageEnabled (true);
        settings.setTextZoom (100);
        settings.setUseWideViewPort (true);
        settings.setLoadWithOverviewMode (true);
        settings.setBuiltInZoomControls (false);
        settings.setAppCacheEnabled (false);

        settings.setAllowFileAccess (true);
        settings.setAllowFileAccessFromFileURLs (false);
        settings.setAllowUniversalAccessFromFileURLs (false);
        settings.setSavePassword (false);

        webView.requestFocus();
        webView.setVerticalScrollBarEnabled (false);
        webView.setHorizontalScrollBarEnabled (false);

        // These three names are removed so that AndroidFunc is the only JavaScript interface this
        // activity registers.
        webView.removeJavascriptInterface ("searchBoxJavaBridge_");
        webView.removeJavascriptInterface ("accessibility");
        webView.removeJavascriptInterface ("accessibilityTraversal");
        JSOpenPageInterface jsopi = new JSOpenPageInterface (this, webView);
        webView.addJavascriptInterface (jsopi, "AndroidFunc");

        webView.setWebChromeClient (new WebChromeClient());
        webView.setWebViewClient (new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                // The marker checks run in this order and the first match wins. Each match
                // navigates away without loading the URL, and any other URL is loaded in this same
                // WebView. Returning true in every branch tells the WebView the app handled the
                // request.
                if (url.contains ("brameza2m/pagefinish")) {
                    finish();
                } else if (url.toLowerCase().contains ("/Phone/Login".toLowerCase())) {
                    startActivity (WebLoginActivity.class);
                    finish();
                } else if (url.contains ("brameza2m/loggedout")) {
                    LoginController.getInstance().logout2();
                    ToastUtils2.show (AuthCodeActivity.this, R.string.logout_success);
                    startActivity (new Intent (AuthCodeActivity.this, WebLoginActivity.class));
                    finish();
                } else if (url.contains ("brameza2m/login_cancled")) {
                    Intent intent = new Intent (getApplicationContext(), MainActivity.class);
                    // CLEAR_TASK with NEW_TASK discards the existing back stack, leaving
                    // MainActivity as the only activity. NEW_TASK is also required because the
                    // start goes through the application context.
                    intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity (intent);
                    finish();
                } else {
                    view.loadUrl (url);
                }
                return true;
            }

            @Override
            public void onPageFinished (WebView view, String url) {
                super.onPageFinished (view, url);
                // Any other finished URL leaves pageLoaded false and reports the refresh as
                // failed. This includes a redirect target or the cached file.
                pageLoaded = isAuthPage (url);
                refreshView.finishRefresh (pageLoaded);
            }

            @Override
            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
                refreshView.finishRefresh (false);
            }

            @Override
            public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error rather than proceeding.
                handler.cancel();
            }
        });
    }

    private void reload() {
        if (NetworkUtils.isNetworkAvailable (this)) {
            postAuthPage();
        } else {
            Toast.makeText (this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            // Offline with a page already shown, the page is kept and the spinner closes as
            // failed. Otherwise the cached file is tried.
            if (pageLoaded) {
                refreshView.finishRefresh (false);
            } else {
                loadCachedPage();
            }
        }
    }

    private void postAuthPage() {
        // getBytes() encodes postBody with the platform default charset.
        webView.postUrl (pageUrl, postBody.getBytes());
    }

    private void loadCachedPage() {
        final String path = "/sdcard/pagesave.png";
        File file = new File (path);
        if (file.exists()) {
            webView.removeAllViews();
            // A file URL never equals pageUrl, so onPageFinished closes the refresh as
            // unsuccessful even when this file displays.
            webView.loadUrl (Uri.fromFile (file).toString());
        } else {
            // With no file there is no load to reach onPageFinished, so the refresh must be closed
            // here.
            Toast.makeText (this, "加载认证码失败", Toast.LENGTH_SHORT).show();
            refreshView.finishRefresh (false);
        }
    }

    private boolean isAuthPage (String url) {
        return pageUrl.equals (url);
    }

    /** 屏幕亮度调到最大 */
    private void setMaxBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = 1.0f;
        window.setAttributes (attributes);
    }
}
