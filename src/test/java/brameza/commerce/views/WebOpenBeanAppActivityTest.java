/*
 * Checks the URL and title bar that WebOpenBeanAppActivity builds from its intent extras, and that
 * MyCordovaWebViewActivity builds from the same extras. An app launch joins baseurl, the param1
 * path, the app's param and the signed-in user's default parameters. A news item has an empty path
 * and param, so it loads baseurl unchanged and takes its title from etitle. setUp signs a student
 * in on a new StandInServer for each test.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameza.xuepay.cordova.MyCordovaWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.R;
import brameza.commerce.session.RequestParams;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

/** The app and news page (and the Cordova page, opened with the same extras). */
@RunWith(RobolectricTestRunner.class)
public class WebOpenBeanAppActivityTest {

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
    public void portalAppLoadsItsPathWithTheAppsAndUsersParameters() {
        // As the home apps open an app (IntentLauncher.openWebPage, HomeNavAdapter).
        String param = "flowid=2&type=3&apptype=1&url=&EMenuName=Grades&MenuName=%E6%88%90%E7%BB%A9";
        // Both screens extend WebBaseActivity, so one intent and one set of assertions serve each.
        // The raw Class array lets the loop hold two activity types.
        for (Class<? extends WebBaseActivity> screen : new Class[]{WebOpenBeanAppActivity.class, MyCordovaWebViewActivity.class}) {
            // server.url() ends in a slash and param1 starts with one, so the expected URL has a
            // single slash before PPage. The result is baseurl + "PPage/App?" + param + "&" + the
            // defaults.
            WebBaseActivity page = Robolectric.buildActivity(screen, new Intent().putExtra("param1", "/PPage/App")
                    .putExtra("param", param).putExtra("baseurl", server.url()).putExtra("addTitle", "成绩查询")).setup().get();
            assertEquals(server.url() + "PPage/App?" + param + "&" + RequestParams.getDefaultParams(), shadowOf(page.webView).getLastLoadedUrl());
            // A non-empty addTitle makes the title bar visible and puts that text in it.
            assertEquals(View.VISIBLE, page.findViewById(R.id.titleBar).getVisibility());
            assertEquals("成绩查询", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        }
    }

    @Test
    public void outsidePageLoadsAsItIs() {
        // As a news item with its own page opens (NewsHolder, FzuHomeAdapter).
        String outUrl = server.url() + "PPage/News?id=3";
        // With param1 and param both empty, baseurl is loaded as it is, with no user parameters
        // appended.
        WebOpenBeanAppActivity page = Robolectric.buildActivity(WebOpenBeanAppActivity.class, new Intent().putExtra("param1", "")
                .putExtra("param", "").putExtra("baseurl", outUrl).putExtra("title", "校园新闻 3").putExtra("etitle", "Campus news 3"))
                .setup().get();
        assertEquals(outUrl, shadowOf(page.webView).getLastLoadedUrl());
        // When both title and etitle are given, the title bar shows the etitle text.
        assertEquals("Campus news 3", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
    }
}
