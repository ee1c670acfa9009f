/*
 * Opens MainActivity's message tab while the server cannot be reached and waits for the retry
 * view. It then brings up a new StandInServer and clicks retry. The test checks that the tab
 * titles come from the server and that the first tab's page loads in the web view.
 */
package brameza.commerce.views.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.brameza.xuepay.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.R;
import brameza.commerce.session.AppConfig;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void messageTabShowsTheServersCategoriesAndRetriesAfterAFailure() throws Exception {
        StandInServer server = SessionTestSupport.start();
        // The server is stopped at once, so the tab's first request fails and the retry view
        // appears in place of the content.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.main_tab_message).performClick();
        assertTrue(SessionTestSupport.idleUntil(() -> main.findViewById(R.id.message_retry) != null));

        // AppConfig is pointed at the new server's URL before the retry click, so the retry
        // reaches the running server.
        server = new StandInServer(0);
        AppConfig.setServerUrl(server.url());
        try {
            main.findViewById(R.id.message_retry).performClick();
            assertTrue(SessionTestSupport.idleUntil(() -> main.findViewById(R.id.web_view) != null));
            TabLayout tabs = main.findViewById(R.id.message_tab);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Notices", tabs.getTabAt(0).getText().toString());
            assertEquals("Events", tabs.getTabAt(1).getText().toString());
            String page = shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
            // Only the prefix up to type=1& is checked, because the user parameters that follow
            // depend on the session. Passing page as the message shows the actual URL if the check
            // fails.
            assertTrue(page, page.startsWith(server.url() + "PPage/Message?type=1&"));
        } finally {
            // Stops the new server even when an assertion fails.
            server.stop();
        }
    }
}
