/*
 * Tests how BaseWebActivity routes the URLs a page follows. Each test signs in on a fresh local
 * server, opens a WebBaseActivity and hands a URL straight to its WebViewClient, then checks what
 * was started, stored or finished. Markers in the URL close the page, sign out, sign in from a
 * redirect, or open the card, bracelet, service and lock screens. Any other link goes to its app,
 * loads with a Referer or loads in the page. Started intents are read from the page's shadow, or
 * from the application's when it starts them.
 */
package brameza.commerce.views;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import calbenor.AuthUserActivity;
import calbenor.CALBENORLoginActivity;

import com.brameza.synjonessportsbracelet.module.login.SetHeightActivity;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.sollator.zqxy.ui.MainAdminActivity;
import com.sollator.zqxy.ui.MainUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.db.UserDbHelper;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.PreferenceUtils;
import server.StandInServer;

/** The URL markers a web page's links hit, as BaseWebActivity routes them. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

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

    /**
     * setup runs create, start and resume, so the web view and its client exist before a link is
     * followed.
     */
    static WebBaseActivity open() {
        return Robolectric.buildActivity(WebBaseActivity.class).setup().get();
    }

    /** Hands url to the page's WebViewClient as a link the page follows. */
    static boolean follow(BaseWebActivity page, String url) {
        // Calls the client directly instead of loading a page, so nothing is fetched; true means
        // the activity took the URL over instead of the web view.
        return shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url);
    }

    static Intent next(Activity page) {
        // Takes the next intent the page started; each call uses one up, so a second call gives
        // the one after it.
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Counts the rows of t_person in the user database, through a new helper on each call.
     */
    private static long persons() {
        return DatabaseUtils.queryNumEntries(new UserDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "t_person");
    }

    @Test
    public void pageFinishMarkersCloseThePage() {
        // Each marker gets its own page, since following a marker finishes the page.
        for (String marker : new String[]{"brameza2m/pagefinish", "brameza2m/poptorootview"}) {
            WebBaseActivity page = open();
            assertTrue(follow(page, server.url() + marker));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void logoutMarkersClearTheSessionAndTheStoredPerson() throws Exception {
        for (String marker : new String[]{"brameza2m/loggedout", "Login/LogOut", "Phone/Login"}) {
            // Signing in again each round brings back the session that the previous marker
            // cleared.
            SessionTestSupport.signIn(server, "2018001", "123456");
            // Loading the user info stores the person row the logout must delete, and the wait
            // confirms it is there before the marker is followed.
            LoginController.getInstance().loadUserInfo(UserSessionManager.getInstance().getAccessToken(), (a, b, c) -> {
            });
            assertTrue(idleUntil(() -> persons() > 0));
            // As XuePayApplication opens it when the account signs in elsewhere.
            WebMessageActivity page = Robolectric.buildActivity(WebMessageActivity.class, new Intent()
                    .putExtra("url", server.url() + "PPage/Login").putExtra("Logout", "Logout")).setup().get();

            assertTrue(follow(page, server.url() + marker));
            // Logout empties t_person and leaves the access token as the string 0.
            assertEquals(0, persons());
            assertEquals("0", UserSessionManager.getInstance().getAccessToken());
            Intent login = next(page);
            assertEquals(WebLoginActivity.class.getName(), login.getComponent().getClassName());
            // The Logout extra the page was opened with is passed on to the login screen.
            assertEquals("Logout", login.getStringExtra("Logout"));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void loginJsonSignsTheUserIn() throws Exception {
        // Signs out first, so passing shows that the redirect signed in 2018002 rather than the
        // 2018001 from setUp.
        LoginController.getInstance().logout2();
        WebBaseActivity page = open();
        // The portal's answer to the form post, a redirect Location or else the body, is what the
        // page follows.
        String redirect = SessionTestSupport.postForm(server.url() + "PPage/Login", "sno=2018002&password=654321");

        assertTrue(follow(page, redirect));
        assertEquals("2018002", UserSessionManager.getInstance().getCurrentUser().getUserSno());
        assertFalse(UserSessionManager.getInstance().getAccessToken().equals("0"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancelledLoginGoesHomeSignedOut() {
        WebBaseActivity page = open();
        assertTrue(follow(page, server.url() + "brameza2m/login_cancled"));

        // The home intent is taken from the application's started activities, not the page's.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with CLEAR_TASK checks that flag is set whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("0", UserSessionManager.getInstance().getAccessToken());
        // Cancelling also switches off gesture_status and sets do_not_show.
        assertFalse(PreferenceUtils.getBoolean("gesture_status"));
        assertTrue(PreferenceUtils.getBoolean("do_not_show"));
    }

    @Test
    public void campusCardMarkerNeedsNfcOnThenOpensTheWallet() {
        // The device reports NFC hardware and the feature, but the adapter stays off for the first
        // page.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        WebBaseActivity page = open();
        follow(page, server.url() + "brameza.calbenor");
        // With NFC off the page shows this toast and finishes.
        assertEquals("请先打开NFC开关再试", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        page = open();
        // A new page with the adapter enabled goes on to the card login while signed in.
        shadowOf(NfcAdapter.getDefaultAdapter(page)).setEnabled(true);
        follow(page, server.url() + "brameza.calbenor");
        assertEquals(CALBENORLoginActivity.class.getName(), next(page).getComponent().getClassName());

        // After signing out, the same page and marker open AuthUserActivity instead.
        LoginController.getInstance().logout2();
        follow(page, server.url() + "brameza.calbenor");
        assertEquals(AuthUserActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void braceletMarkerSignsTheUserIntoTheBraceletServer() {
        WebBaseActivity page = open();
        assertTrue(follow(page, server.url() + "Brameza.sports.bracelet"));
        // The bracelet sign-in goes over the network, so the test waits until the page has started
        // something before taking it.
        assertTrue(idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(SetHeightActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void serviceMarkerOpensTheServiceModuleForUsersAndAdmins() {
        // IPAddress and isOpUser travel as query parameters; isOpUser 0 opens the user module and
        // 1 the admin module, and app_url is passed on as an extra.
        String marker = server.url() + "brameza.intelligence.campus?IPAddress=1&isOpUser=";
        WebBaseActivity page = open();
        follow(page, marker + "0&app_url=" + server.url());
        Intent user = next(page);
        assertEquals(MainUserActivity.class.getName(), user.getComponent().getClassName());
        // tellPhone carries the student number; PrjID and accId come out as 0 and 22 for this
        // user.
        assertEquals("2018001", user.getStringExtra("tellPhone"));
        assertEquals("0", user.getStringExtra("PrjID"));
        assertEquals("22", user.getStringExtra("accId"));
        assertEquals(server.url(), user.getStringExtra("app_url"));
        assertTrue(page.isFinishing());
        // The module's server knows the campus user under the student number the link sends.
        Robolectric.buildActivity(MainUserActivity.class, user).setup();
        SharedPreferences module = RuntimeEnvironment.getApplication().getSharedPreferences("adminInfo", Context.MODE_PRIVATE);
        // The module stores the number in its adminInfo preferences once its server answers, so
        // the test polls for it.
        assertTrue(idleUntil(() -> "2018001".equals(module.getString("user_phone_num", null))));

        page = open();
        follow(page, marker + "1&app_url=" + server.url());
        Intent admin = next(page);
        assertEquals(MainAdminActivity.class.getName(), admin.getComponent().getClassName());
        assertEquals("22", admin.getStringExtra("accId"));
        assertEquals("1000060", admin.getStringExtra("businesses_id"));
    }

    @Test
    public void gestureLockMarkerOpensLockSettings() {
        WebBaseActivity page = open();
        assertTrue(follow(page, server.url() + "brameza.gesture.lock"));
        assertEquals(LockSettingsActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void loadingShowsTheOverlayThenTheErrorWithItsRetry() {
        WebBaseActivity page = open();
        // The client is taken once and its callbacks are called by hand to step the page through
        // loading, error and finish.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        ViewGroup status = page.findViewById(R.id.statusLayout);
        client.onPageStarted(page.webView, server.url() + "PPage/Apps", null);
        // Child 1 of statusLayout is the loading overlay, which becomes visible after
        // onPageStarted.
        assertTrue(idleUntil(() -> status.getChildCount() > 1 && status.getChildAt(1).getVisibility() == View.VISIBLE));

        // An error followed by the finish shows child 2, the error view, and hides the overlay.
        client.onReceivedError(page.webView, -2, "offline", server.url() + "PPage/Apps");
        client.onPageFinished(page.webView, server.url() + "PPage/Apps");
        View error = status.getChildAt(2);
        assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, status.getChildAt(1).getVisibility());
        ((ViewGroup) error).getChildAt(1).performClick();
        // Clicking child 1 of the error view, its retry control, reloads the web view once.
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }

    @Test
    public void otherLinksLoadInThePageWithTheirOwnRules() {
        WebBaseActivity page = open();
        // An app's own scheme goes to that app.
        follow(page, "weixin://dl/business/?t=abc");
        Intent app = next(page);
        assertEquals("weixin", app.getData().getScheme());
        // The started intent keeps the link as its data and has CATEGORY_BROWSABLE.
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        // WeChat pay loads with the merchant's page as its Referer.
        follow(page, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1&redirect_url=https://shop.example/paid");
        assertEquals("https://shop.example", shadowOf(page.webView).getLastAdditionalHttpHeaders().get("Referer"));
        // Any other link loads in the page.
        follow(page, server.url() + "PPage/News?id=1");
        // The link is loaded unchanged, as the web view's last loaded URL shows.
        assertEquals(server.url() + "PPage/News?id=1", shadowOf(page.webView).getLastLoadedUrl());
    }
}
