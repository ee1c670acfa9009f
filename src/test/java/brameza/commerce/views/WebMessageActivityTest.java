/*
 * Drives WebMessageActivity against a StandInServer that a student has signed into. It checks the
 * URL its web view loads and how the back key leaves a single-view page. setUp starts the server
 * and signs in before every test, so RequestParams.getDefaultParams() reflects that session when
 * the activity is built.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brameza.xuepay.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.session.AppConfig;
import brameza.commerce.session.RequestParams;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

/** The message and third-party page. */
@RunWith(RobolectricTestRunner.class)
public class WebMessageActivityTest {

    /**
     * A new server for each test, stopped in tearDown, so no test reaches another test's server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        SessionTestSupport.signIn(server, "2018001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsItsUrlWithTheUsersParameters() {
        // As XuePayApplication opens it when the account signs in on another device.
        WebMessageActivity page = Robolectric.buildActivity(WebMessageActivity.class, new Intent()
                .putExtra("url", AppConfig.getUrl()).putExtra("Logout", "Logout")).setup().get();
        // The expected URL is the url extra followed by "?&" and the signed-in user's default
        // parameters, with nothing of the page's own between them.
        assertEquals(AppConfig.getUrl() + "?&" + RequestParams.getDefaultParams(), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void singleViewLeavesOnTheSecondBack() {
        // As the home apps open an outside app's page.
        WebMessageActivity page = Robolectric.buildActivity(WebMessageActivity.class, new Intent()
                .putExtra("url", server.url() + "PPage/App?id=3").putExtra("singleView", true)).setup().get();
        // With singleView set, the first back press starts nothing and leaves the page open.
        page.onBackPressed();
        assertNull(shadowOf(page).getNextStartedActivity());
        page.onBackPressed();
        // The second press is the one that leaves: it starts MainActivity and finishes this page.
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("finishWhenCreate", false));
        assertTrue(page.isFinishing());
    }
}
