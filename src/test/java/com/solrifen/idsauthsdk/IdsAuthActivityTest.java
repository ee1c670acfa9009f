/*
 * Drives IdsAuthActivity against a local StandInServer made fresh for each test and stopped after
 * it. The activity is started with the server's authserver URL and an app id, and is expected to
 * load the sign-on page in its web view. A form login on the server gives a redirect URL, which is
 * handed to the web view client. The activity should then finish with RESULT_OK, returning the
 * user's profile JSON and the token taken from that redirect.
 */
package com.solrifen.idsauthsdk;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.session.SessionTestSupport.postForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IdsAuthActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it so that none outlives its test.
        server = new StandInServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSignOnRedirectGivesTheUsersProfileAndToken() throws Exception {
        String ids = server.url() + "authserver";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdsAuthActivity.class)
                .putExtra("oauthUrl", ids).putExtra("oauthAppId", "xuepay");
        Activity activity = Robolectric.buildActivity(IdsAuthActivity.class, intent).create().get();
        WebView webView = activity.findViewById(R.id.identity_webview);
        // The sign-on page URL is expected to be the given oauthUrl followed by
        // /mobile/auth?appId= and the app id.
        assertEquals(ids + "/mobile/auth?appId=xuepay", shadowOf(webView).getLastLoadedUrl());
        // A redirect to the default page without a token loads as it is.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ids + "/mobile/default.html"));

        // postForm submits the login to the server; the test reads its result as the redirect URL,
        // which must contain mobile_token= for the split below.
        String redirect = postForm(ids + "/mobile/auth", "appId=xuepay&username=2018002&password=654321");
        // True means the client takes over this redirect instead of letting the web view load it;
        // the result is then delivered later, hence the wait below.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));

        ShadowActivity shadow = shadowOf(activity);
        // The result arrives asynchronously, so the test idles the activity until isFinishing
        // turns true and fails if idleUntil gives up first.
        assertTrue(idleUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JSONObject profile = new JSONObject(shadow.getResultIntent().getStringExtra("userProfile"));
        assertEquals("2018002", profile.getJSONObject("data").getString("uid"));
        // The token returned must be the text after mobile_token= in the redirect; a redirect
        // ending in mobile_token=abc, for example, must give abc.
        assertEquals(redirect.split("mobile_token=")[1], shadow.getResultIntent().getStringExtra("token"));
    }
}
