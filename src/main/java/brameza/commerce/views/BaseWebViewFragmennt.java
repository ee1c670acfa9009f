/*
 * Sets up a WebView and loads a page built from url plus session request parameters, for fragments
 * that extend this class. loadWebPage must run first, because it records whether parameters go in
 * a query string or are appended, and refresh reuses that choice. Each load starts with the view
 * set invisible. The back hook steps through page history when backNavigable is false, and the
 * WebView is destroyed along with the fragment view.
 */
package brameza.commerce.views;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import brameza.commerce.session.RequestParams;
import brameza.commerce.utils.LanguageUtils;

public class BaseWebViewFragmennt extends BaseFragment {
    protected String url = "";
    protected boolean backNavigable = true;
    protected WebView webView;
    protected String extraParam = "";
    /**
     * Set by loadWebPage and read by refresh, so a reload uses the same form: "?" plus query
     * params when true, "&" plus other params when false.
     */
    private boolean useQueryParam = false;

    protected void loadWebPage(boolean useQueryParam) {
        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // decline long click
                return true;
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.setVerticalScrollBarEnabled(false); //垂直滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);// 水平方向的滚动条不显示
        // Removes these named JavaScript bridges so scripts, enabled above, cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        this.useQueryParam = useQueryParam;
        PackageManager manager = getActivity().getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String pageUrl;
        if (useQueryParam) {
            pageUrl = url + "?" + RequestParams.getQueryParams();
        } else {
            pageUrl = url + "&" + RequestParams.getAppendParams();
        }
        // Only URLs containing /PPage/User get the app version, e.g. versionName 1.0 adds
        // "&appversion=V1.0".
        if (pageUrl.contains("/PPage/User")) {
            pageUrl = pageUrl + "&appversion=V" + versionName;
        }



        Log.e("WebFragment","url  " + pageUrl);
        webView.loadUrl(pageUrl);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isFullScreen() {
        // Returns true only after going back one page, when backNavigable is false and history
        // exists; otherwise the caller handles back.
        if (backNavigable == false && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void refresh() {
        // Skips reloading when no WebView exists or url is empty; the "&" branch appends only the
        // current language.
        if (webView == null || url.length() <= 0) {
            return;
        }
        webView.setVisibility(View.INVISIBLE);
        if (useQueryParam) {
            webView.loadUrl(url + "?" + RequestParams.getQueryParams());
        } else {
            webView.loadUrl(url + "&language=" + LanguageUtils.getInstance().getLanguage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the WebView's resources when the fragment view is torn down, if one was assigned.
        if (webView != null) {
            webView.destroy();
        }
    }
}
