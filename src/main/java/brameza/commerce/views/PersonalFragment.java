/*
 * Shows one portal web page, ApiConfig.getPortalUrl() plus a path, inside a fragment, and reports
 * failures to the inherited callback as onResult(index, 0, path). The WebViewClient steers
 * navigation. With no network it hides the page and reports. A "brameza2m/pagefinish" URL reloads
 * the fragment's own page with RequestParams.buildQuery() appended. Login or logged-out URLs open
 * WebLoginActivity under request code 10010. A successful return from that activity, or a new
 * token seen in onResume, calls refresh(), which reloads only when LoginController.consumeFlag
 * returns true for this fragment's index.
 */
package brameza.commerce.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.model.UserMe;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.RequestParams;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StatusBarUtils;
import brameza.commerce.utils.ToastUtils2;

public class PersonalFragment extends BaseWebViewFragmennt {

    private View rootView;
    private View topBar;  // 状态栏的view
    private String lastToken = "";
    private LoadingDialog loadingDialog;
    private int index;//在回调中传回的下标
    private String path;

    public PersonalFragment() {
    }

    /**
     * 带参数的构造方法
     *
     * @param callback 回调
     * @param path     跳转路径
     */
    public PersonalFragment(BaseFragment.ResultCallback callback, String path, int index) {
        super();
        this.callback = callback;
        // The full page address. Navigation checks below compare against it: a path "/Member"
        // gives the portal URL followed by "/Member".
        this.url = ApiConfig.getPortalUrl() + path;
        this.index = index;
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_personal, container, false);
        topBar = rootView.findViewById(R.id.view);//状态栏view
        StatusBarUtils.applyStatusBar(getActivity());
        StatusBarUtils.applyStatusBar(getActivity(), rootView.findViewById(R.id.view));
        // When the IS_GUOQING preference is true, the window status bar and the top bar view both
        // use the fixed color #D61C22; otherwise both use the app theme color.
        // Window.setStatusBarColor needs API 21, so older devices only recolor the view.
        if (PreferenceUtils.getBoolean("IS_GUOQING")) {
            if (Build.VERSION.SDK_INT >= 21)//顶部状态栏背景色
                getActivity().getWindow().setStatusBarColor(Color.parseColor("#D61C22"));
            topBar.setBackgroundColor(Color.parseColor("#D61C22"));
        } else {
            if (Build.VERSION.SDK_INT >= 21)//顶部状态栏背景色
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme_color));
            topBar.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        }

        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setSavePassword(false);
        webView.addJavascriptInterface(new JSOpenPageInterface(getActivity()), "AndroidFunc");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This check runs before every other rule, so with no network even login URLs are
                // not followed; the page is hidden and the host is told through the callback.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils2.showToast(getActivity(), R.string.err_network_unaviliable);
                    webView.setVisibility(View.INVISIBLE);
                    callback.onResult(index, 0, path);
                    return true;
                }
                if (url.contains("brameza2m/pagefinish")) {
                    webView.loadUrl(PersonalFragment.this.url + "?" + RequestParams.buildQuery());
                    return true;
                }
                // This is a plain substring test: any URL containing the fragment's own url, such
                // as that address with a query added, counts as back-navigable. Every other URL
                // clears the flag before the login checks run.
                if (url.contains(PersonalFragment.this.url)) {
                    backNavigable = true;
                } else {
                    backNavigable = false;
                }

                // Both sides are lowercased, so a URL containing "/PHONE/LOGIN" also opens
                // WebLoginActivity instead of loading in the WebView.
                if (url.toLowerCase().contains("/Phone/Login".toLowerCase())) {
                    launchActivityForResult(WebLoginActivity.class, 10010);
                    return true;
                } else if (url.contains("brameza2m/loggedout")) {
                    LoginController.getInstance().logout2();
                    ToastUtils2.showToast(getActivity(), R.string.logout_success);
                    LoginController.getInstance().logout2();
                    launchActivityForResult(WebLoginActivity.class, 10010);
                    return true;
                } else {

                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Setting the flag for this index lets the next refresh() pass consumeFlag and
                // reload; this is the only setFlag call in this fragment.
                LoginController.getInstance().setFlag("" + index);
                ToastUtils2.showToast(getActivity(), R.string.err_network_unaviliable);
                callback.onResult(index, 0, path);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
        loadWebPage(true);
        lastToken = UserSessionManager.getInstance().getAccessToken();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        return rootView;
    }

    /**
     * 10010 is the request code of every WebLoginActivity launch above. Any other request code, or
     * a result other than RESULT_OK, reports 0 through the callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            loadingDialog.show();
            refresh();
        } else {
            this.callback.onResult(index, 0, path);
        }
    }

    @Override
    public void onResume() {
        // A token of "0" reports 0 to the callback without reloading. A different non-"0" token is
        // remembered and triggers refresh(), which still depends on consumeFlag.
        String token = UserMe.load().getToken();
        if (!token.equals("0") && !lastToken.equals(token)) {
            lastToken = token;
            refresh();
        } else if (token.equals("0")) {
            callback.onResult(index, 0, path);
        }
        super.onResume();
    }

    @Override
    public void refresh() {
        // Every reload path here passes through this gate: unless a flag was set for this index,
        // for example by onReceivedError, refresh() does nothing. The null check covers calls made
        // before onCreateView creates the dialog.
        if (LoginController.getInstance().consumeFlag("" + index)) {
            if (loadingDialog != null)
                loadingDialog.show();
            super.refresh();
        }

    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only hiding dismisses the dialog; showing the fragment again does not reopen it.
        if (loadingDialog != null && hidden)
            loadingDialog.dismiss();
    }

}
