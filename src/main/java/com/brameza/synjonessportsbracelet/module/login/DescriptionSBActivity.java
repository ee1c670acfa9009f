/*
 * Shows the bracelet product description as a web page inside the app. initViews configures a
 * WebView with JavaScript on, routes every link back into the same view and loads a URL joined
 * from SportBraceletHandler.sportBraceletUrl and ApiConstants.DESCRIPTION_SB; the left title-bar
 * image closes the screen.
 */
package com.brameza.synjonessportsbracelet.module.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.api.ApiConstants;
import com.brameza.synjonessportsbracelet.local.SportBraceletHandler;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;

/**
 * 描述：手环产品介绍页面
 */
public class DescriptionSBActivity extends BaseActivity {
    private WebView webview;
    private TitleBar titleBar;


    @Override
    protected int attachLayoutRes() {
        return R.layout.register_agreement;
    }

    @Override
    protected void initViews() {
        webview = (WebView) findViewById(R.id.webview);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        initTitleBar();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Forwards page-load progress, from 0 to 100, to the activity's progress value and keeps
        // the WebView visible on every update.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DescriptionSBActivity.this.setProgress(newProgress);
                if (newProgress == 100) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // The two parts are concatenated as plain strings with no separator added between them.
        webview.loadUrl(SportBraceletHandler.sportBraceletUrl + ApiConstants.DESCRIPTION_SB);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initListener() {
        // Closing is tied directly to the left image button of the title bar.
        titleBar.btnLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton titleBarButton) {

    }

    private void initTitleBar() {
        setLeftButtonImage(R.drawable.ic_title_back);
        setLeftButtonBack();
        setViewTitle("手环产品介绍");
    }

}
