/*
 * Tests the user and admin login screens against a local StandInServer. login() builds the start
 * intent with phone, project id, account id and server URL, and start() launches the activity and
 * pumps the main looper until its loading dialog closes. The tests then read the adminInfo shared
 * preferences and the latest toast. setUp clears EventBus sticky events so none from an earlier
 * test reach a new activity.
 */
package com.sollator.zqxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.sollator.mylibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainUserActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The extras SelectLoginTypeActivity and BaseWebActivity put, with the accId they are to send too. */
    static Intent login(Class<? extends Activity> screen, String phone, String appUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("tellPhone", phone);
        intent.putExtra("PrjID", "0");
        intent.putExtra("accId", "22");
        intent.putExtra("app_url", appUrl);
        return intent;
    }

    /** Starts the screen and idles the main looper until the loading dialog is gone. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Checks at most 250 times with 20 ms sleeps, about five seconds in all; the sleep gives
        // work off the main thread time to finish, and idle() runs whatever it posted to the main
        // looper.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs work posted after the final check, including when the loop stopped on
        // its limit.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("adminInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void logsInWithThePhoneNumberAndStoresTheUser() throws Exception {
        MainUserActivity activity = start(MainUserActivity.class, login(MainUserActivity.class, "13800000001", server.url()));

        assertEquals("13800000001", prefs().getString("user_phone_num", null));
        // A plain user is stored with is_user 2; the admin login further down stores 1.
        assertEquals(2, prefs().getInt("is_user", 0));
        // user_info holds the user's JSON, with the phone stored as a number rather than a string.
        assertTrue(prefs().getString("user_info", "").contains("\"TelPhone\":13800000001"));
        assertEquals("一号宿舍楼", ((TextView) activity.findViewById(R.id.one_project_name)).getText().toString());

        // Tapping the device entry starts OtherChoseActivity.
        activity.findViewById(R.id.one_device).performClick();
        assertEquals(OtherChoseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownNumberIsRefusedWithTheServersMessage() throws Exception {
        start(MainUserActivity.class, login(MainUserActivity.class, "13900000000", server.url()));

        // An unregistered number shows the server's message as a toast and leaves the phone
        // unsaved.
        assertEquals("该手机号未登记", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("user_phone_num"));
    }

    @Test
    public void withoutAnAppUrlTheLoginFails() throws Exception {
        // A null app_url leaves no server to call, so the login fails with the app's own retry
        // message.
        start(MainUserActivity.class, login(MainUserActivity.class, "13800000001", null));

        assertEquals("登录失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("user_phone_num"));
    }

    @Test
    public void adminScreenTakesAnAdminAndRefusesAnOrdinaryUser() throws Exception {
        // The admin screen refuses the number a plain user logs in with and saves nothing, then
        // accepts the second number and stores is_user 1.
        start(MainAdminActivity.class, login(MainAdminActivity.class, "13800000001", server.url()));
        assertEquals("登录异常,没有该管理员", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("user_phone_num"));

        start(MainAdminActivity.class, login(MainAdminActivity.class, "13800000002", server.url()));
        assertEquals(1, prefs().getInt("is_user", 0));
    }
}
