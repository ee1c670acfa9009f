/*
 * Checks the personal tab of MainActivity. setUp signs a user in on a StandInServer, opens the tab
 * and takes the PersonalFragment from the main content area. The tests then call the fragment's
 * WebViewClient and JavaScript bridge directly, as the page would. They check the loaded URL, the
 * login screen that starts, the session token, the toasts and the selected tab.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import com.brameza.xuepay.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.session.RequestParams;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.session.UserSessionManager;
import server.StandInServer;

/** The personal tab of the main screen: the portal's user page and its markers. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    private StandInServer server;
    private MainActivity main;
    private PersonalFragment tab;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        SessionTestSupport.signIn(server, "2018001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_personal).performClick();
        // Idling lets the tab switch's fragment transaction run, so findFragmentById below finds
        // the personal fragment.
        shadowOf(Looper.getMainLooper()).idle();
        tab = (PersonalFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WebViewClient client() {
        // This is the client the fragment installed on its WebView; tests call it in place of real
        // page navigation.
        return shadowOf(tab.webView).getWebViewClient();
    }

    @Test
    public void personalTabLoadsTheUsersPage() {
        // The first load carries "&appversion=V1.0" after the query parameters; the reload checked
        // later does not.
        assertEquals(server.url() + "PPage/User?" + RequestParams.getQueryParams() + "&appversion=V1.0",
                shadowOf(tab.webView).getLastLoadedUrl());
    }

    @Test
    public void markersSignInOutOrReload() {
        client().shouldOverrideUrlLoading(tab.webView, server.url() + "Phone/Login?back=1");
        // Each getNextStartedActivityForResult call takes the next recorded start. The second
        // check below therefore sees the start caused by the logout marker.
        assertEquals(WebLoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        client().shouldOverrideUrlLoading(tab.webView, server.url() + "brameza2m/pagefinish");
        // The pagefinish marker reloads the user page, this time without the appversion suffix.
        assertEquals(server.url() + "PPage/User?" + RequestParams.getQueryParams(), shadowOf(tab.webView).getLastLoadedUrl());

        client().shouldOverrideUrlLoading(tab.webView, server.url() + "brameza2m/loggedout");
        // After the loggedout marker, the session's access token reads "0".
        assertEquals("0", UserSessionManager.getInstance().getAccessToken());
        assertEquals(main.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertEquals(WebLoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void loadErrorGoesBackHomeAndCutPageNeedsAPage() {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. A failed load of the user page switches the main
        // screen back to its home tab.
        client().onReceivedError(tab.webView, -2, "offline", server.url() + "PPage/User");
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());

        // The tab's bridge has no page to cut.
        ((JSOpenPageInterface) shadowOf(tab.webView).getJavascriptInterface("AndroidFunc")).cutPage("");
        // The toast only appears after the main looper has run for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(main.getString(R.string.err_unauthed), ShadowToast.getTextOfLatestToast());
    }
}
