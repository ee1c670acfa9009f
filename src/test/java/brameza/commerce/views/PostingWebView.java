package brameza.commerce.views;

import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView shadow that also keeps the last postUrl (the stock one keeps loadUrl only). */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {

    public String postedUrl;
    public String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        // The body is decoded as UTF-8 so tests can compare form text as a string. A null postData
        // throws here.
        postedData = new String(postData, StandardCharsets.UTF_8);
    }

    public static PostingWebView of(WebView webView) {
        return Shadow.extract(webView);
    }
}
