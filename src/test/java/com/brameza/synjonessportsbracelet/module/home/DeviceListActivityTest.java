/*
 * Runs the bracelet flow from start to finish against a StandInServer and a Wristband driven
 * through Bands. A signed-in student follows a web page's bracelet link, pairs the band from the
 * device list, and then the home and week pages show its steps and sleep. A second student signs
 * in on the same phone, goes through the height, weight and step-target wizard, and starts with no
 * data. That student then pairs the same band and syncs it. Signing the first student back in
 * shows that today's steps now belong to the second student. The band connection is dropped, and
 * its status awaited, between students and in tearDown.
 */
package com.brameza.synjonessportsbracelet.module.home;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.health.WeekSportsDetailsActivity;
import com.brameza.synjonessportsbracelet.module.login.DeviceInfoActivity;
import com.brameza.synjonessportsbracelet.module.login.SetHeightActivity;
import com.brameza.synjonessportsbracelet.module.login.SetStepsTargetActivity;
import com.brameza.synjonessportsbracelet.module.login.SetWeightActivity;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;
import com.garbebex.sharkey.Bands;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.views.WebBaseActivity;
import server.StandInServer;
import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Disconnects and waits for the SDK's connection status to read 0, so no band is still
        // connected when the server stops.
        MyApplication.getInstance().getSharkeyUtils().disConn(null);
        Bands.awaitStatus(SharkeyFuncImpl.getIns().conn(), 0);
        server.stop();
    }

    /** The student signs in on the portal and follows a web page's bracelet link; returns the screen it opens. */
    private Intent braceletLink(String sno, String password) throws Exception {
        // The portal sign-in comes first, giving WebBaseActivity the session that the bracelet
        // link uses.
        SessionTestSupport.signIn(server, sno, password);
        WebBaseActivity page = Robolectric.buildActivity(WebBaseActivity.class).setup().get();
        WebView webView = (WebView) page.findViewById(brameza.commerce.R.id.webView);
        // The web view client is called directly with a URL ending in Brameza.sports.bracelet, as
        // a click on the page's link would call it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.url() + "Brameza.sports.bracelet");
        // The handler signs in over the network, so the started screen is polled for.
        assertTrue(idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        return shadowOf(page).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the week details from the home; returns this week's page. */
    private static View thisWeek(HomeActivity home) {
        // The click only records the intent. The week activity is built from it here, and idling
        // lets its pages load.
        home.findViewById(R.id.tv_week_details).performClick();
        WeekSportsDetailsActivity week = Robolectric.buildActivity(WeekSportsDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment thisWeek = null;
        for (Fragment page : week.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment whose date argument is 3, which is this week's page.
            thisWeek = page.getArguments().getInt("date_key_for_sport_detail") == 3 ? page : thisWeek;
        }
        // The page's root view, so its charts can be looked up by id.
        return thisWeek.getView();
    }

    @Test
    public void pairedBandFillsTheHomeAndTheWeekAndASecondStudentsSyncTakesTheDaysOver() throws Exception {
        Wristband band = Bands.b1();
        // the band's sleep (25 records of five minutes) ends this minute
        band.sleepStart = (int) (System.currentTimeMillis() / 60000) - 125;
        Bands.start(band);
        Intent toHome = braceletLink("2018002", "654321");
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // The home is kept as a controller so it can later be paused and resumed to refresh from
        // the band.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();

        home.get().findViewById(R.id.tv_device_list).performClick();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The band advertises after the list has been built, so the list's scan can find it.
        // Idling then shows it as the first row.
        Bands.advertise(band);
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) list.findViewById(R.id.rlv_sharkey)).getChildAt(0);
        assertEquals(band.name, text(row, R.id.tv_name));
        // The info screen is opened before connecting. The same screen first reads not-connected
        // and later, without being rebuilt, connected.
        row.findViewById(R.id.iv_icon_info).performClick();
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("未连接", text(info.getWindow().getDecorView(), R.id.tv_device_conn_state));

        // Clicking the row itself connects. The open info screen switches to connected, the band
        // is marked paired, and its firmware version is shown.
        row.performClick();
        assertTrue(idleUntil(() -> "已连接".equals(text(info.getWindow().getDecorView(), R.id.tv_device_conn_state))));
        assertTrue(band.paired);
        assertEquals(band.firmware, text(info.getWindow().getDecorView(), R.id.tv_device_version_number));

        // back on the home: today's steps are the band's 1200 run and 6400 walked
        home.pause().resume();
        // Pausing and resuming the home makes it refresh. 1200 + 6400 = 7600 steps, against this
        // student's 8000-step target.
        assertTrue(idleUntil(() -> "7600 / 8000步".equals(text(home.get().getWindow().getDecorView(), R.id.tv_today_steps))));
        View thisWeek = thisWeek(home.get());
        // The week index counts Sunday as 1, so subtracting 1 gives today's position in the chart,
        // counted from 0.
        int today = TimeUtils.getWeekIndex(new Date()) - 1;
        LineChart steps = (LineChart) thisWeek.findViewById(R.id.line_chart_sport);
        // The step line plots thousands, so 7600 steps show as 7.6.
        assertEquals(7.6f, steps.getData().getDataSetByIndex(0).getEntryForIndex(today).getY(), 0.001f);
        // On a Sunday, index 0, this week has no earlier day, so yesterday's 9.9 thousand steps
        // are checked only on other days.
        if (today > 0) {
            assertEquals(9.9f, steps.getData().getDataSetByIndex(0).getEntryForIndex(today - 1).getY(), 0.001f);
        }
        BarChart sleep = (BarChart) thisWeek.findViewById(R.id.bar_chart_sleep);
        // Today's first sleep bar is 50 minutes given in hours: 50 / 60 ≈ 0.833.
        assertEquals(50 / 60f, sleep.getData().getDataSetByIndex(0).getEntryForIndex(today).getY(), 0.001f);

        // another student on this phone, no band connected: none of the first one's steps or sleep
        MyApplication.getInstance().getSharkeyUtils().disConn(null);
        // Waiting for status 0 makes sure the band is disconnected before the second student signs
        // in, so that student's home starts with no band connected.
        Bands.awaitStatus(SharkeyFuncImpl.getIns().conn(), 0);
        // 2018001 is the first-time student, so the link opens SetHeightActivity. Each wizard
        // screen is built from the intent that the previous screen's next button started.
        SetHeightActivity height = Robolectric.buildActivity(SetHeightActivity.class, braceletLink("2018001", "123456")).setup().get();
        height.findViewById(R.id.tv_next_ash).performClick();
        SetWeightActivity weight = Robolectric.buildActivity(SetWeightActivity.class, shadowOf(height).getNextStartedActivity()).setup().get();
        weight.findViewById(R.id.tv_next_asw).performClick();
        SetStepsTargetActivity target = Robolectric.buildActivity(SetStepsTargetActivity.class, shadowOf(weight).getNextStartedActivity()).setup().get();
        target.findViewById(R.id.tv_next_asst).performClick();
        // After the last step the home starts later, not during the click, so it is polled for.
        assertTrue(idleUntil(() -> shadowOf(target).peekNextStartedActivity() != null));
        ActivityController<HomeActivity> other = Robolectric.buildActivity(HomeActivity.class, shadowOf(target).getNextStartedActivity()).setup();
        // The wizard was passed without changes, giving a 5000-step target. None of the first
        // student's steps appear.
        assertEquals("0 / 5000步", text(other.get().getWindow().getDecorView(), R.id.tv_today_steps));
        View otherWeek = thisWeek(other.get());
        // Both of today's charts are empty for this student.
        assertEquals(0f, ((LineChart) otherWeek.findViewById(R.id.line_chart_sport)).getData().getDataSetByIndex(0).getEntryForIndex(today).getY(), 0);
        assertEquals(0f, ((BarChart) otherWeek.findViewById(R.id.bar_chart_sleep)).getData().getDataSetByIndex(0).getEntryForIndex(today).getY(), 0);

        // the second student pairs the band, now with 1200 run and 2000 walked today, and syncs it over the same days
        band.walkSteps[0] = 2000;
        other.get().findViewById(R.id.tv_device_list).performClick();
        DeviceListActivity otherList = Robolectric.buildActivity(DeviceListActivity.class,
                shadowOf(other.get()).getNextStartedActivity()).setup().get();
        Bands.advertise(band);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) otherList.findViewById(R.id.rlv_sharkey)).getChildAt(0).performClick();
        // Waits for status 1, which is reached once the row click has connected the band. Only
        // then is the home resumed to read it.
        Bands.awaitStatus(SharkeyFuncImpl.getIns().conn(), 1);
        other.pause().resume();
        assertTrue(idleUntil(() -> "3200 / 5000步".equals(text(other.get().getWindow().getDecorView(), R.id.tv_today_steps))));

        // a new sign-in, a new portal token: the same bracelet user; the second student's sync took today over
        MyApplication.getInstance().getSharkeyUtils().disConn(null);
        Bands.awaitStatus(SharkeyFuncImpl.getIns().conn(), 0);
        // Signing in again gives a new portal token, yet the link still leads to the home rather
        // than the wizard.
        Intent back = braceletLink("2018002", "654321");
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        // The 8000-step target is still the first student's, but today's steps now count 0 for
        // that student.
        assertEquals("0 / 8000步", text(again.getWindow().getDecorView(), R.id.tv_today_steps));
    }
}
