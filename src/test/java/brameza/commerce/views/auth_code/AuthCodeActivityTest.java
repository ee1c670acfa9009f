/*
 * Checks the auth code page for a signed-in user. As it is created, the page posts to the account
 * page with the session's request parameters and raises the window to full brightness. It
 * refreshes on click, allows file access, and signs out to the web login when it meets the logout
 * marker URL. PostingWebView is registered as a shadow so the posted URL and body can be read
 * back. Each test starts a server and signs in during setUp, and stops the server in tearDown.
 */
package brameza.commerce.views.auth_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import brameza.commerce.R;
import brameza.commerce.session.RequestParams;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.views.PostingWebView;
import brameza.commerce.views.WebLoginActivity;
import server.StandInServer;

/** The auth code page of the campus card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class AuthCodeActivityTest {

    private StandInServer server;
    private AuthCodeActivity page;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        // Signs in before the page is built, because the page posts with the session's parameters
        // while it is being created.
        SessionTestSupport.signIn(server, "2018001", "123456");
        // As the campus card's pager opens it.
        page = Robolectric.buildActivity(AuthCodeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsForTheUsersAuthCodeAtFullBrightness() {
        // PostingWebView.of gives the URL and body the page posted during setup().
        PostingWebView web = PostingWebView.of(page.webView);
        assertEquals(server.url() + "ppage/myaccount", web.postedUrl);
        // The body is "cutpage=1&" followed by the query string RequestParams builds for the
        // signed-in session.
        assertEquals("cutpage=1&" + RequestParams.toQueryString(), web.postedData);
        // 1.0f is the highest screenBrightness; a delta of 0 makes the match exact.
        assertEquals(1.0f, page.getWindow().getAttributes().screenBrightness, 0f);

        // Ends the refresh that started when the page opened, so the click is seen starting a new
        // one.
        page.refreshView.finishRefresh();
        page.findViewById(R.id.refresh).performClick();
        assertTrue(page.refreshView.isRefreshing());
        // ButterKnife takes clicks again once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cachedPageMayLoadFromItsFile() {
        // Offline, the page shows the saved picture of the last code from its file address (loadCachedPage).
        assertTrue(page.webView.getSettings().getAllowFileAccess());
    }

    @Test
    public void logoutMarkerSignsOutToTheLogin() {
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Passing the marker URL straight to the client acts out the page navigating there.
        client.shouldOverrideUrlLoading(page.webView, server.url() + "brameza2m/loggedout");
        // "0" is the token the session holds once signed out.
        assertEquals("0", UserSessionManager.getInstance().getAccessToken());
        assertEquals(WebLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
