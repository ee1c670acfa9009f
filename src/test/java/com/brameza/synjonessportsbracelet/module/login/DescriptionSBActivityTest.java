/*
 * Checks that the bracelet description screen loads a page whose address is built from
 * SportBraceletHandler.sportBraceletUrl, with JavaScript enabled in its WebView.
 */
package com.brameza.synjonessportsbracelet.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.local.SportBraceletHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DescriptionSBActivityTest {

    @Test
    public void loadsTheProductPageOfTheBraceletServer() {
        // This must be set before the activity is built, because the page address is read during
        // setup. The expected URL is this base with /pub/descriptionSB appended.
        SportBraceletHandler.sportBraceletUrl = "http://127.0.0.1:8089";

        DescriptionSBActivity activity = Robolectric.buildActivity(DescriptionSBActivity.class).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8089/pub/descriptionSB", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
