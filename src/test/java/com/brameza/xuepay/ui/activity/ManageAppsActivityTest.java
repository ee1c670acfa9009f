/*
 * Builds the manage-apps screen from the intent that the apps tab's manage button starts. It edits
 * my apps by tapping an entry's state view and by calling the drag callback directly, then hands
 * the result back to MainActivity and reads the reloaded apps tab. openSignedIn must run before
 * finishAndReload, because it stores the main screen and the intent through which the result is
 * delivered.
 */
package com.brameza.xuepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brameza.xuepay.ui.LoginActivity;
import com.brameza.xuepay.ui.adapter.ManageAppAdapter;
import com.brameza.xuepay.ui.fragment.AppsFragmentTest;
import com.brameza.xuepay.ui.fragment.HomeFragmentTest;
import com.brameza.xuepay.ui.widget.ManageAppItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

/**
 * Manage apps, opened from the apps tab: a toggled app and the dragged order are saved on the server
 * when finished, and the apps tab shows them after its reload.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageAppsActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the intent the manage button started, taken from the main screen's record. It serves
     * both to build the manage screen and later to deliver that screen's result.
     */
    private static Intent openManage(MainActivity main) {
        AppsFragmentTest.openAppsTab(main);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.apps_manage).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Set by openSignedIn and read by finishAndReload; both stay null until openSignedIn has run.
     */
    private MainActivity main;
    private Intent intent;

    /** Manage apps of 2018001, opened from the apps tab, with their two apps loaded. */
    private ManageAppsActivity openSignedIn() throws Exception {
        SessionTestSupport.signIn(server, "2018001", "123456");
        main = HomeFragmentTest.openMain();
        intent = openManage(main);
        ManageAppsActivity manage = Robolectric.buildActivity(ManageAppsActivity.class, intent).setup().get();
        RecyclerView mine = manage.findViewById(R.id.manage_apps_my_apps);
        // Three entries: the 我的应用 header followed by the account's two apps.
        assertTrue(SessionTestSupport.idleUntil(() -> mine.getAdapter().getItemCount() == 3));
        return manage;
    }

    /** Taps finish, hands its result to the main screen and gives the apps tab after its reload. */
    private List<String> finishAndReload(ManageAppsActivity manage) {
        shadowOf(Looper.getMainLooper()).idle();
        manage.findViewById(R.id.manage_apps_finish).performClick();
        // Finishing waits for the save to the server, so the result code is checked only once the
        // screen has closed.
        assertTrue(SessionTestSupport.idleUntil(manage::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        // Delivers the result to MainActivity as if the manage screen had returned, which triggers
        // the apps tab's reload.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        // In the returned apps-tab list, group headers are marked with a leading #.
        return AppsFragmentTest.openAppsTab(main);
    }

    /**
     * Lists my apps in adapter order, with + before each selected entry. The header entry has no +
     * in the expected lists.
     */
    private static List<String> names(ManageAppAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add((adapter.getItem(i).isSelected() ? "+" : "") + adapter.getItem(i).getApp().getAppName());
        }
        return names;
    }

    @Test
    public void toggleAndOrderAreSavedAndShownAfterReload() throws Exception {
        ManageAppsActivity manage = openSignedIn();
        RecyclerView mine = manage.findViewById(R.id.manage_apps_my_apps);
        RecyclerView all = manage.findViewById(R.id.manage_apps_all_apps);
        assertEquals(List.of("我的应用", "+校园卡", "+图书馆"), names((ManageAppAdapter) mine.getAdapter()));

        // 校车时刻 (fourth in all apps) joins my apps; 校园卡 is dragged behind 图书馆.
        HomeFragmentTest.texts(all, R.id.item_manage_app_text);
        ((ManageAppItemView) all.getChildAt(3)).findViewById(R.id.item_manage_app_state).performClick();
        SessionTestSupport.idleUntil(() -> mine.getAdapter().getItemCount() == 4);
        HomeFragmentTest.texts(mine, R.id.item_manage_app_text);
        // Moving child 1 onto child 2 swaps 校园卡 and 图书馆, while the header at child 0 stays first.
        manage.new ItemDragCallback().onMove(mine, mine.getChildViewHolder(mine.getChildAt(1)), mine.getChildViewHolder(mine.getChildAt(2)));
        assertEquals(List.of("我的应用", "+图书馆", "+校园卡", "+校车时刻"), names((ManageAppAdapter) mine.getAdapter()));

        // After the reload, my apps come back in the saved order, followed by the 缴费 and 学习
        // groups.
        assertEquals(List.of("#我的应用", "图书馆", "校园卡", "校车时刻", "#缴费", "电费缴纳", "网费缴纳", "#学习", "成绩查询", "课表", "考试安排"),
                finishAndReload(manage));
    }

    @Test
    public void anAppDraggedUpARowIsSavedInTheOrderShownAndTheHeaderStaysPut() throws Exception {
        ManageAppsActivity manage = openSignedIn();
        RecyclerView mine = manage.findViewById(R.id.manage_apps_my_apps);
        RecyclerView all = manage.findViewById(R.id.manage_apps_all_apps);

        // Three more apps fill my apps to a second row of the four-column grid.
        List<String> allNames = HomeFragmentTest.texts(all, R.id.item_manage_app_text);
        for (String name : List.of("校车时刻", "电费缴纳", "网费缴纳")) {
            all.getChildAt(allNames.indexOf(name)).findViewById(R.id.item_manage_app_state).performClick();
            // Each tap is handled before the next one, so the three additions happen one at a
            // time.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Six entries: the header plus five apps.
        assertTrue(SessionTestSupport.idleUntil(() -> mine.getAdapter().getItemCount() == 6));
        HomeFragmentTest.texts(mine, R.id.item_manage_app_text); // lays the six entries out
        // The header is neither picked up nor dropped onto.
        ManageAppsActivity.ItemDragCallback drag = manage.new ItemDragCallback();
        RecyclerView.ViewHolder header = mine.getChildViewHolder(mine.getChildAt(0));
        // A flag value of 0 means the header cannot be picked up, and onMove refuses it as a drop
        // target.
        assertEquals(0, drag.getMovementFlags(mine, header));
        assertFalse(drag.onMove(mine, mine.getChildViewHolder(mine.getChildAt(1)), header));
        // 网费缴纳, first of the second row, is dragged up onto 校园卡.
        drag.onMove(mine, mine.getChildViewHolder(mine.getChildAt(5)), mine.getChildViewHolder(mine.getChildAt(1)));
        List<String> shown = HomeFragmentTest.texts(mine, R.id.item_manage_app_text).subList(1, 6);
        assertEquals(List.of("网费缴纳", "校园卡", "图书馆", "校车时刻", "电费缴纳"), shown);

        // Positions 1 to 5 of the reloaded tab skip the # header and must match the order shown
        // before finishing.
        assertEquals(shown, finishAndReload(manage).subList(1, 6));
    }

    @Test
    public void withoutLoginItAsksForLoginAndClosesWhenCancelled() {
        // This test never signs in, so the screen opens without a session.
        Intent intent = openManage(HomeFragmentTest.openMain());
        ManageAppsActivity manage = Robolectric.buildActivity(ManageAppsActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(103, login.requestCode);
        // receiveResult matches this cancelled answer to the login request by its intent.
        shadowOf(manage).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(manage.isFinishing());
    }
}
