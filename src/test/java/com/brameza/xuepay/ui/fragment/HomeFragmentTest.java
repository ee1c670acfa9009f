package com.brameza.xuepay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameza.xuepay.entity.ObjMessage;
import com.brameza.xuepay.ui.LoginActivity;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.activity.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import brameza.commerce.session.LoginController;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.views.ScanQrcodePayActivity;
import brameza.commerce.views.WebMessageActivity;
import brameza.commerce.views.WebOpenBeanAppActivity;
import brameza.karics.library.zxing.android.CaptureActivity;
import server.StandInServer;

/**
 * The home tab of the main screen: the apps and news the server holds, pull to refresh, opening an
 * app, a news item, all apps and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the main screen (home tab) and waits for the home page's refresh to end. */
    public static MainActivity openMain() {
        // setup takes the activity through create, start and resume, so the home tab starts
        // loading right away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        assertTrue(SessionTestSupport.idleUntil(() -> !refresh.isRefreshing()));
        return main;
    }

    /** The texts of the laid-out rows of list. */
    public static List<String> texts(RecyclerView list, int textId) {
        // Rows become child views only after measure and layout; 480 by 4000 pixels gives these
        // tests room for the rows they read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // A row without that text view gives null, so header rows or other row types still
            // keep their place in the list.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    @Test
    public void showsServersAppsAndNewsAndRefreshReloadsThem() throws Exception {
        main = openMain();
        RecyclerView menu = main.findViewById(R.id.menu);
        // Four apps and then the "全部" entry, which the last test shows switches to the apps tab.
        assertEquals(List.of("校园卡", "成绩查询", "电费缴纳", "网费缴纳", "全部"), texts(menu, R.id.text));
        List<?> news = ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.home_news)).getAdapter()).getData();
        assertEquals(10, news.size());
        assertEquals("校园通知 1", ((ObjMessage) news.get(0)).getTitle());

        SessionTestSupport.signIn(server, "2018001", "123456");
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        // autoRefresh starts the same reload a pull does; with the session now signed in, the menu
        // shows the user's apps instead.
        refresh.autoRefresh();
        assertTrue(SessionTestSupport.idleUntil(() -> !refresh.isRefreshing()));
        assertEquals(List.of("校园卡", "图书馆", "全部"), texts(menu, R.id.text));
    }

    @Test
    public void aRecreatedViewLoadsTheAppsAgain() {
        main = openMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        // The main screen opens on the home tab, so the fragment in main_content is the home
        // fragment.
        Fragment home = fragments.findFragmentById(R.id.main_content);
        // Detaching and attaching rebuilds the fragment's view, which starts a new refresh that
        // the wait below has to see end.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        assertTrue(SessionTestSupport.idleUntil(() -> !refresh.isRefreshing()));
        assertEquals(List.of("校园卡", "成绩查询", "电费缴纳", "网费缴纳", "全部"), texts(main.findViewById(R.id.menu), R.id.text));
    }

    @Test
    public void aLoginOnTheLoginScreenReloadsTheHomeTab() {
        main = openMain();
        // Waits for the school config to report this id before logging in, so the login does not
        // race the config load.
        brameza.commerce.session.AppConfig2.getInstance().loadSchoolConfig("9910386");
        assertTrue(SessionTestSupport.idleUntil(() -> "9910386".equals(brameza.commerce.session.AppConfig2.getInstance().schoolProfile.getSchoolId())));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account)).setText("2018001");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("123456");
        login.findViewById(R.id.login_btn_lg).performClick();
        RecyclerView menu = main.findViewById(R.id.menu);
        // The test never refreshes the home tab itself, so the library app appearing in main's
        // menu shows the login made the tab reload.
        assertTrue(SessionTestSupport.idleUntil(() -> texts(menu, R.id.text).contains("图书馆")));
    }

    @Test
    public void aSignedInUsersPayCodeAndScanOpenTheirScreensSignedOutTheLoginFirst() throws Exception {
        SessionTestSupport.signIn(server, "2018001", "123456");
        main = openMain();
        View payCode = main.findViewById(R.id.home_pay_code);
        View scan = main.findViewById(R.id.home_scan);
        // The home tab's token check allows scanning; the school has a pay code.
        assertTrue(SessionTestSupport.idleUntil(() -> payCode.getVisibility() == View.VISIBLE && scan.getVisibility() == View.VISIBLE));
        payCode.performClick();
        assertEquals(ScanQrcodePayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling between the clicks lets the first click's debounce clear, so the second click is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        scan.performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After logout2 the same pay code button sends the user to the login screen instead of the
        // pay screen.
        LoginController.getInstance().logout2();
        shadowOf(Looper.getMainLooper()).idle();
        payCode.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWhomTheServerDoesNotAllowScanningSeesNeitherButton() throws Exception {
        SessionTestSupport.signIn(server, "2018002", "654321");
        main = openMain();
        // The stored isScan key appears once the server has answered the check, so waiting for it
        // means the buttons' visibility is final.
        assertTrue(SessionTestSupport.idleUntil(() -> PreferenceUtils.contains("isScan")));
        assertEquals(View.GONE, main.findViewById(R.id.home_pay_code).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_scan).getVisibility());
    }

    @Test
    public void openingAnAppStartsItsPage() {
        main = openMain();
        RecyclerView menu = main.findViewById(R.id.menu);
        // Called only to lay out the menu, so its rows exist as children that can be clicked.
        texts(menu, R.id.text);
        menu.getChildAt(0).performClick();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(WebOpenBeanAppActivity.class.getName(), app.getComponent().getClassName());
        // The first app opens in a generic web screen: param packs the flow id, type, app type and
        // the app's page url with its names, and baseurl is the server's url.
        assertEquals("flowid=F1&type=3&apptype=1&url=" + server.url() + "PPage/App?id=1&EMenuName=Campus card&MenuName=%E6%A0%A1%E5%9B%AD%E5%8D%A1",
                app.getStringExtra("param"));
        assertEquals("/PPage/App1", app.getStringExtra("param1"));
        assertEquals("校园卡", app.getStringExtra("addTitle"));
        assertEquals(server.url(), app.getStringExtra("baseurl"));

        // 成绩查询 is of system type 0: its own page, told where to verify the user.
        menu.getChildAt(1).performClick();
        app = shadowOf(main).getNextStartedActivity();
        assertEquals(WebMessageActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(server.url() + "PPage/App?id=2?&verifyurl=" + server.url() + "&method=NoBase/GetInfoByToken", app.getStringExtra("url"));
    }

    @Test
    public void newsAllAppsAndSearchOpenTheirPages() {
        main = openMain();
        RecyclerView news = main.findViewById(R.id.home_news);
        texts(news, R.id.title);
        // Row 0 holds the all button used below; clicking row 1 opens a news detail page.
        news.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebOpenBeanAppActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/Category/pPageDetails", page.getStringExtra("param1"));
        assertTrue(page.getStringExtra("param").endsWith("&title=%E6%A0%A1%E5%9B%AD%E9%80%9A%E7%9F%A5+1&newsdetailsname=通知详情&pagename=通知"));

        news.getChildAt(0).findViewById(R.id.all).performClick();
        // The all button switches main to the message tab instead of starting a screen.
        assertTrue(main.findViewById(R.id.main_tab_message).isSelected());

        main.findViewById(R.id.main_tab_home).performClick();
        RecyclerView menu = main.findViewById(R.id.menu);
        texts(menu, R.id.text);
        // Row 4 is the "全部" entry, which switches to the apps tab instead of starting a screen.
        menu.getChildAt(4).performClick();
        assertTrue(main.findViewById(R.id.main_tab_apps).isSelected());

        main.findViewById(R.id.main_tab_home).performClick();
        // ButterKnife's clicks are debounced until the main looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
