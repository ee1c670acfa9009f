package brameza.commerce.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import brameza.commerce.R;
import brameza.commerce.component.TitleBar;
import brameza.commerce.session.RequestParams;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.StringUtils2;

/**
 * 应用、资讯页: a portal page (baseurl + the path param1, with the app's param and the user's query
 * parameters), or an outside page (empty param1: baseurl as it is); a title (addTitle, or title/etitle
 * by language) shows the title bar.
 */
public class WebOpenBeanAppActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without baseurl, nothing is loaded.
        if (!intent.hasExtra("baseurl")) {
            return;
        }
        String title = intent.getStringExtra("addTitle");
        // addTitle wins over the language title. With no title at all, the title bar stays as the
        // layout has it.
        if (title == null) {
            title = intent.getStringExtra(LanguageUtils.getInstance().isChinese() ? "title" : "etitle");
        }
        if (title != null) {
            TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
            titleBar.setTitle(title);
            titleBar.showBackButton();
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setButtonClickListener(v -> finish());
        }
        String url = intent.getStringExtra("baseurl");
        String param1 = intent.getStringExtra("param1");
        if (!StringUtils2.isEmpty(param1)) {
            // One trailing slash of baseurl and one leading slash of param1 are dropped, so the
            // two join with a single slash. For example, "base/" and "/news" give "base/news?".
            url = url.replaceAll("/$", "") + "/" + param1.replaceAll("^/", "") + "?";
            String param = intent.getStringExtra("param");
            if (!StringUtils2.isEmpty(param)) {
                // The "&" lets the default parameters follow as further query parameters.
                url += param + "&";
            }
            url += RequestParams.getDefaultParams();
        }
        webView.loadUrl(url);
    }
}
