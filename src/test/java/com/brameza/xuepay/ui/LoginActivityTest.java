/*
 * Tests the login screen, and how a sign-in reaches the rest of the app, against the server from
 * SessionTestSupport. With school config 9910386 the screen shows an account and password form;
 * with 9910387 it shows a web view that loads the portal's login page. For the length of each
 * test, the test object is registered on the default EventBus and records in heard the current
 * user's student number for every LoginStateEvent, so tests can count sign-ins and check their
 * order. The last tests go through MainActivity's apps tab and personal tab to check that the
 * personal page follows the latest signed-in user.
 */
package com.brameza.xuepay.ui;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.session.SessionTestSupport.postForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.brameza.xuepay.app.XuePayApp;
import com.brameza.xuepay.event.LoginStateEvent;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.activity.ManageAppsActivity;
import com.brameza.xuepay.ui.fragment.AppsFragmentTest;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.views.WebOpenBeanAppActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;
    /** The current user's student number as each LoginStateEvent reaches the pages. */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        // Registering needs the @Subscribe method below; tearDown unregisters because the default
        // bus is shared and would otherwise keep this object into later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** What the main screen's pages hear to refresh. */
    @Subscribe
    public void onLoginState(LoginStateEvent event) {
        // Reads the user when the event is delivered, so the list shows who was signed in at each
        // event.
        heard.add(UserSessionManager.getInstance().getCurrentUser().getUserSno());
    }

    /** The school's config as the app loads it at start, then the login screen as the home page opens it. */
    private LoginActivity open(String school) {
        // Loading finishes later; the wait ends once the profile's school id matches, and a false
        // result fails the test.
        AppConfig2.getInstance().loadSchoolConfig(school);
        assertTrue(idleUntil(() -> school.equals(AppConfig2.getInstance().schoolProfile.getSchoolId())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void tryLogin(LoginActivity screen, String account, String password, String expectedToast) {
        // Reset so a toast left over from an earlier try cannot end the wait: two wrong passwords
        // in a row both show "账号或密码错误", and only the reset tells the second apart from the first.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.login_et_pwd)).setText(password);
        screen.findViewById(R.id.login_btn_lg).performClick();
        // The toast text is the only sign the test waits on to know the request has finished.
        assertTrue(idleUntil(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() {
        LoginActivity screen = open("9910386");
        assertTrue(screen.findViewById(R.id.login_scrollView).isShown());
        assertEquals("学号", ((EditText) screen.findViewById(R.id.login_et_account)).getHint().toString());

        tryLogin(screen, "2018001", "000000", "账号或密码错误");
        assertFalse(screen.isFinishing());
        // A refused login leaves the signed-out token "0".
        assertEquals("0", UserSessionManager.getInstance().getAccessToken());

        ((CheckBox) screen.findViewById(R.id.login_cb_rem_pwd)).setChecked(true);
        tryLogin(screen, "2018001", "123456", "登陆成功！");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotEquals("0", UserSessionManager.getInstance().getAccessToken());
        // One successful login gives exactly one LoginStateEvent; the refused try gave none.
        assertEquals(1, heard.size());
        int[] status = {-1};
        // checkToken answers through a callback; status starts at -1 so the wait ends only once
        // the callback stores 0.
        LoginController.getInstance().checkToken((code, result, data) -> status[0] = result);
        assertTrue(idleUntil(() -> status[0] == 0));
        // the remembered account is filled in next time
        assertEquals("2018001", ((EditText) open("9910386").findViewById(R.id.login_et_account)).getText().toString());
    }

    /** The account API made while the portal was a secure address; the school's portal is a plain one. */
    @Test
    public void theLoginReachesAPortalOfAnotherScheme() throws Exception {
        // Clears the static field through reflection so inject builds the API again while the
        // portal URL is the https one set next.
        Field made = XuePayApp.class.getDeclaredField("accountApi");
        made.setAccessible(true);
        made.set(null, null);
        ApiConfig.setPortalUrl("https://card.university.example/");
        // The activity is only built, not set up, before being passed to inject.
        XuePayApp.inject(Robolectric.buildActivity(LoginActivity.class).get(), RuntimeEnvironment.getApplication());
        tryLogin(open("9910386"), "2018001", "123456", "登陆成功！");
    }

    @Test
    public void fromTheThirdFailedTryTheCodeImageShowsAndACodeIsAsked() {
        LoginActivity screen = open("9910386");
        View codeRow = screen.findViewById(R.id.login_ll_yzm);
        // Each round first checks that the code row is still hidden: it is hidden before tries 1,
        // 2 and 3, and shown only after the third failure.
        for (int i = 0; i < 3; i++) {
            assertFalse(codeRow.isShown());
            tryLogin(screen, "2018002", "000000", "账号或密码错误");
        }
        assertTrue(codeRow.isShown());
        ImageView code = screen.findViewById(R.id.login_iv_yzm);
        // The code image loads after the row appears, so the test waits for a drawable.
        assertTrue(idleUntil(() -> code.getDrawable() != null));

        // With the code row shown, the right password and an empty code are answered with the code
        // error.
        tryLogin(screen, "2018002", "654321", "验证码错误");
        EditText codeField = screen.findViewById(R.id.login_et_yzm);
        // This click is answered on the screen itself: the empty code field gets an error and the
        // screen stays open.
        screen.findViewById(R.id.login_btn_lg).performClick();
        // lets the click debouncer take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入验证码", codeField.getError().toString());
        assertFalse(screen.isFinishing());
        // None of these tries signed in, so no event arrived.
        assertEquals(0, heard.size());
    }

    @Test
    public void theSchoolsWebLoginSignsInOnThePortalPage() throws Exception {
        LoginActivity screen = open("9910387");
        WebView web = screen.findViewById(R.id.login_webView);
        assertTrue(web.isShown());
        // The portal's login URL is loaded with an sno query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "PPage/Login?sno="));

        // postForm submits the credentials the way the web page would and returns the redirect;
        // passing it to the client's shouldOverrideUrlLoading acts out the web view following it.
        String redirect = postForm(server.url() + "PPage/Login", "sno=2018002&password=654321");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2018002", UserSessionManager.getInstance().getCurrentUser().getUserSno());
        assertEquals(1, heard.size());
    }

    /** Apps tab → 管理 → the password form; back on the main screen, the personal tab's page. */
    private String signInFromTheAppsTab(ActivityController<MainActivity> app, String sno, String password) throws Exception {
        MainActivity main = app.get();
        AppsFragmentTest.openAppsTab(main);
        main.findViewById(R.id.apps_manage).performClick();
        // The click on 管理 starts ManageAppsActivity, which in turn asks for a login for result;
        // the login screen is built from that requested intent.
        ManageAppsActivity manage = Robolectric.buildActivity(ManageAppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(manage).getNextStartedActivityForResult();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        tryLogin(screen, sno, password, "登陆成功！");
        // Delivers RESULT_OK back to the manage screen, as the platform would once the login
        // screen finishes.
        shadowOf(manage).receiveResult(asked.intent, Activity.RESULT_OK, null);
        return personalPage(app);
    }

    /** Back on the main screen, the personal tab's page. */
    private static String personalPage(ActivityController<MainActivity> app) throws Exception {
        MainActivity main = app.get();
        // Runs the main screen through onPause and onResume, as happens when returning from the
        // other screens.
        app.pause().resume();
        main.findViewById(R.id.main_tab_personal).performClick();
        // Lets the tab switch and its fragment transaction run before the fragment's view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.webView);
        // The shadow web view only records the URL, so the page is fetched from the server to read
        // whose page it is.
        try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void afterTheFirstUserSignsOutThePersonalTabOpensTheNextUsersPage() throws Exception {
        AppConfig2.getInstance().loadSchoolConfig("9910386");
        assertTrue(idleUntil(() -> "9910386".equals(AppConfig2.getInstance().schoolProfile.getSchoolId())));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        String first = signInFromTheAppsTab(app, "2018001", "123456");
        assertTrue(first.contains("2018001</p>"));

        // the page's 退出登录 link
        WebView web = app.get().getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.webView);
        // Takes the first single-quoted href in the page and follows it through the page's client;
        // for example "…href='X'…" yields X.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, first.split("href='")[1].split("'")[0]));
        assertEquals("0", UserSessionManager.getInstance().getAccessToken());

        // the portal shows a user's page only for that user's token
        assertTrue(signInFromTheAppsTab(app, "2018002", "654321").contains("2018002</p>"));
        // Both sign-ins were heard, in order, one event each.
        assertEquals(List.of("2018001", "2018002"), heard);
    }

    @Test
    public void anAppPagesPortalSignInOverTheSignedInUserShowsTheNewUsersPersonalPage() throws Exception {
        AppConfig2.getInstance().loadSchoolConfig("9910386");
        assertTrue(idleUntil(() -> "9910386".equals(AppConfig2.getInstance().schoolProfile.getSchoolId())));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(signInFromTheAppsTab(app, "2018001", "123456").contains("2018001</p>"));

        // the apps tab's 校园卡 page, led to the portal's sign-in form
        AppsFragmentTest.openAppsTab(app.get());
        ((RecyclerView) app.get().findViewById(R.id.apps_rv_group)).findViewHolderForAdapterPosition(1).itemView.performClick();
        WebView page = Robolectric.buildActivity(WebOpenBeanAppActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup().get().findViewById(R.id.webView);
        String redirect = postForm(server.url() + "PPage/Login", "sno=2018002&password=654321");
        // Signing in as 2018002 from inside the app page, while 2018001 is still signed in, must
        // switch the personal tab to the new user.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        assertTrue(personalPage(app).contains("2018002</p>"));
    }
}
