/*
 * Exercises SportBraceletHandler.setOtherAppTokenAndData. Given a portal token and a bracelet
 * server URL, it starts the next bracelet screen from the host activity when sign-in succeeds. A
 * returning student lands on HomeActivity with the stored profile, and a first-time student lands
 * on SetHeightActivity. An empty token or a server that cannot be reached shows a toast and starts
 * no screen. Each test gets a new StandInServer and a bare Activity as host.
 */
package com.brameza.synjonessportsbracelet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.module.home.HomeActivity;
import com.brameza.synjonessportsbracelet.module.login.SetHeightActivity;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SportBraceletHandlerTest {

    private StandInServer server;
    /**
     * A bare Activity built for each test. The screen the handler starts is read from its shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The bracelet URL BaseWebActivity passes: the marker URL's part before "/Brameza". */
    public static String braceletUrl(StandInServer server) {
        // Drops the last character of server.url(), its trailing slash, so "…/x/" becomes "…/x".
        return server.url().substring(0, server.url().length() - 1);
    }

    /** Idles the main looper until done holds, for at most four seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps so background work can progress, then idles the main looper so anything
        // it posted runs. The loop ends early as soon as done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // done is checked once more after the loop, so a timeout fails the test rather than
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Signs the student in on the portal (a new token each time), then into the bracelet as
     * BaseWebActivity's bracelet marker does; returns the screen started next.
     */
    public static Intent signIn(StandInServer server, Activity host, String sno, String password) throws Exception {
        // The portal login replies with JSON whose data field is the token. Each login gives a new
        // token.
        String token = new JsonParser().parse(SessionTestSupport.postForm(server.url() + "xuepay/login",
                "account=" + sno + "&password=" + password)).getAsJsonObject().get("data").getAsString();
        // Sign-in happens off the main thread, so the wait ends only once the host has a started
        // activity.
        SportBraceletHandler.setOtherAppTokenAndData(token, braceletUrl(server), server.url() + "NoBase/GetInfoByToken", "9910386", host);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent from the host's queue, so a later sign-in
        // through the same host waits for a new one.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void returningUserLandsOnHomeWithTheStoredProfile() throws Exception {
        Intent next = signIn(server, host, "2018002", "654321");

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The loading popup is closed by the time the home is started.
        assertFalse(SportBraceletHandler.popupWindow.isShowing());
        assertEquals(175, UserInfoData.height);
        assertEquals(68, UserInfoData.weight);
        assertEquals(8000, UserInfoData.stepsTarget);
    }

    @Test
    public void firstTimeUserStartsTheWizard() throws Exception {
        Intent next = signIn(server, host, "2018001", "123456");

        assertEquals(SetHeightActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserInfoData.isSubmitUserInfo);
    }

    @Test
    public void missingHostValueSendsNothing() {
        // With an empty token nothing is sent. A single idle is enough because no network reply is
        // awaited.
        SportBraceletHandler.setOtherAppTokenAndData("", braceletUrl(server), server.url(), "10001", host);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("手环SDK获取用户数据失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void unreachableServerDismissesTheLoadingPopup() throws Exception {
        // Stopping the server first makes the request fail. The test waits for the popup to close,
        // after which the network-error toast is the latest one.
        server.stop();
        SportBraceletHandler.setOtherAppTokenAndData("campus-token-returning", braceletUrl(server), server.url(), "10001", host);

        await(() -> !SportBraceletHandler.popupWindow.isShowing());
        assertEquals("网络异常,请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLaterBraceletUrlReachesItsServer() throws Exception {
        // The first sign-in goes through server, and server is stopped before the second. The
        // second call can only succeed through other's URL, not a URL kept from the first call.
        signIn(server, host, "2018002", "654321");
        StandInServer other = new StandInServer(0);
        try {
            server.stop();
            Intent next = signIn(other, host, "2018002", "654321");
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            other.stop();
        }
    }
}
