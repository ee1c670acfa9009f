package com.brameza.xuepay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.brameza.xuepay.entity.AppResult;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.adapter.AppListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.views.JSOpenPageInterface;
import brameza.commerce.views.WebBaseActivity;
import server.StandInServer;

/**
 * The apps tab: the default groups, or the user's own apps before the other groups.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the apps tab of main and waits for its list; group names start with "#". */
    public static List<String> openAppsTab(MainActivity main) {
        // Idling before and after the click lets queued main-thread work, including the tab
        // switch, run before the refresh layout is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_tab_apps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout refresh = main.findViewById(R.id.apps_refresh);
        // Fails the test if the refresh never ends, rather than reading a half-loaded list.
        assertTrue(SessionTestSupport.idleUntil(() -> !refresh.isRefreshing()));
        AppListAdapter adapter = (AppListAdapter) ((RecyclerView) main.findViewById(R.id.apps_rv_group)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AppResult item = adapter.getItem(i);
            // An item with success false is a group header here, so a header row named 缴费 becomes
            // "#缴费" while app rows keep their plain names.
            names.add((item.success ? "" : "#") + item.app.getAppName());
        }
        return names;
    }

    @Test
    public void listsTheDefaultGroupsOrTheUsersOwnAppsFirst() throws Exception {
        assertEquals(List.of("#校园服务", "校园卡", "图书馆", "校车时刻", "#缴费", "电费缴纳", "网费缴纳", "#学习", "成绩查询", "课表", "考试安排"),
                openAppsTab(HomeFragmentTest.openMain()));

        // A fresh main screen is opened after the sign-in so the tab loads with the session: the
        // user's own apps come first under their header, and they leave the 校园服务 group, which
        // keeps 校车时刻.
        SessionTestSupport.signIn(server, "2018001", "123456");
        assertEquals(List.of("#我的应用", "校园卡", "图书馆", "#校园服务", "校车时刻", "#缴费", "电费缴纳", "网费缴纳", "#学习", "成绩查询", "课表", "考试安排"),
                openAppsTab(HomeFragmentTest.openMain()));
    }

    @Test
    public void aRecreatedViewLoadsTheAppsAgain() {
        MainActivity main = HomeFragmentTest.openMain();
        openAppsTab(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment apps = fragments.getFragments().stream().filter(f -> f instanceof AppsFragment).findFirst().get();
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view at
        // once, so the next openAppsTab reads a list that the new view loaded.
        fragments.beginTransaction().detach(apps).commitNow();
        fragments.beginTransaction().attach(apps).commitNow();
        assertEquals(List.of("#校园服务", "校园卡", "图书馆", "校车时刻"), openAppsTab(main).subList(0, 4));
    }

    @Test
    public void aPagesRefreshServiceCenterReloadsTheAppsWhenTheTabShowsNext() throws Exception {
        SessionTestSupport.signIn(server, "2018001", "123456");
        MainActivity main = HomeFragmentTest.openMain();
        assertEquals(List.of("#我的应用", "校园卡", "图书馆"), openAppsTab(main).subList(0, 3));
        // Switching to home first means the apps tab is not showing when the refresh is requested,
        // so the reload has to happen when the tab shows next.
        main.findViewById(R.id.main_tab_home).performClick();

        // A web page changes the user's apps and tells the app through the bridge.
        SessionTestSupport.postForm(server.url() + "xuepay/updateMyApps", "token=" + UserSessionManager.getInstance().getAccessToken() + "&ids=6");
        // A bare web screen is enough, because its AndroidFunc bridge object is called directly
        // instead of from page script.
        WebBaseActivity page = Robolectric.buildActivity(WebBaseActivity.class).setup().get();
        ((JSOpenPageInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("AndroidFunc")).refreshServiceCenter();
        // After the posted ids=6, the user's own apps are only 校车时刻, so it alone follows the
        // header.
        assertEquals(List.of("#我的应用", "校车时刻", "#校园服务"), openAppsTab(main).subList(0, 3));
    }
}
