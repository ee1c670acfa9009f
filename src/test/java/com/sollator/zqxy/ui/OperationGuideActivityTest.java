/*
 * Follows the first guide entry from the list screen into H5Activity and checks the URL its
 * WebView loads, which is AppConfig.baseUrl followed by the h5_tag extra the guide screen put on
 * the intent.
 */
package com.sollator.zqxy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationGuideActivityTest {

    @Test
    public void firstLineOpensItsPage() {
        OperationGuideActivity activity = Robolectric.buildActivity(OperationGuideActivity.class).setup().get();
        activity.findViewById(R.id.line1).performClick();
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());

        // Set before H5Activity is built, so the loaded URL is made from this value; the test
        // reads only the URL, not any page content.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        H5Activity page = Robolectric.buildActivity(H5Activity.class, h5).setup().get();
        assertEquals("http://127.0.0.1:1/" + h5.getStringExtra("h5_tag"),
                shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
    }
}
