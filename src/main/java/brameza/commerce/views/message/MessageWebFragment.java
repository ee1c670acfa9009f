/*
 * Displays one message page in a WebView inside a pull-to-refresh layout. onCreate turns the path
 * stored under TAG_URL into url on the portal base. Each refresh, starting with the autoRefresh at
 * the end of onCreateView, reloads url with the request query parameters added. Links to other
 * urls open in WebMessageActivity. Progress, completion and errors end the refresh indicator, and
 * onDestroyView detaches the clients and destroys the WebView before unbinding.
 */
package brameza.commerce.views.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.session.RequestParams;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.WebMessageActivity;

public final class MessageWebFragment extends Fragment {

    public static MessageWebFragment newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("TAG_URL", url);

        MessageWebFragment fragment = new MessageWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private String url;
    private Unbinder unbinder;

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String path = arguments.getString("TAG_URL");
        // One leading slash is removed before the path is appended to the portal url; for example,
        // "/news/1" becomes "news/1".
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        url = ApiConfig.getPortalUrl() + path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_web_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        configureWebView();
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The query parameters are joined with "&" when url already contains a query
                // string, and with "?" otherwise.
                webView.loadUrl(url + (url.contains("?") ? "&" : "?") + RequestParams.getQueryParams());
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no network a toast is shown, and the WebView steps back one page if it has
                // history.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils2.showToast(getActivity(), R.string.err_network_unaviliable);
                    if (view.canGoBack()) {
                        view.goBack();
                    }
                } else {
                    // The parameter url shadows the field, hence MessageWebFragment.this.url. A
                    // link to a different url opens in WebMessageActivity under the "url" extra,
                    // and the WebView steps back if it can; this fragment's own url is reloaded in
                    // place.
                    if (!url.equals(MessageWebFragment.this.url)) {
                        Intent intent = new Intent(getActivity(), WebMessageActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        if (view.canGoBack()) {
                            view.goBack();
                        }
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
                // Every branch returns true, so the WebView never loads a navigated url by itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // finishRefresh(true) ends the indicator as a success, and the error callbacks end
                // it with false.
                refreshView.finishRefresh(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                refreshView.finishRefresh(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older error callback stops the refresh the same way as the request-based
                // one.
                refreshView.finishRefresh(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() aborts any load whose certificate check fails instead of proceeding.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The indicator ends once loading reaches 70 percent, before onPageFinished;
                // progress 65 keeps it spinning, and 70 ends it.
                if (newProgress >= 70) {
                    refreshView.finishRefresh(true);
                }
            }
        });
        // autoRefresh triggers the refresh listener above, which performs the first page load.
        refreshView.autoRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replacing the clients first keeps their callbacks from reaching refreshView after unbind
        // nulls it. The WebView must not be used after destroy.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.removeAllViews();
        webView.destroy();
        unbinder.unbind();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        // disable some features in webview
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

        // configure settings in webview
        WebSettings settings = webView.getSettings();

        // disable password saving
        settings.setSavePassword(false);
        // do not allow file access
        settings.setAllowFileAccess(false);

        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);

        settings.setTextZoom(100);

        // Wide viewport with overview mode follows the page's viewport meta tag and zooms out so
        // the page fits the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);

        // remove scrollbars in webview
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // These names are JavaScript interfaces that some older WebView versions add by default,
        // and removing them keeps page scripts from reaching them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
