/*
 * Tests the school configuration, version lookup and content loading of the session layer against
 * a local server that SessionTestSupport starts and points AppConfig at. A listener registered on
 * AppConfig2 in setUp records each type and status it hears. It is removed in tearDown so that
 * later tests don't keep adding to this instance's list. Single answers land in result.
 */
package brameza.commerce.session;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AdvertInfo;
import brameza.commerce.model.HomeContentInfo;
import brameza.commerce.model.NewsItemModel;
import brameza.commerce.model.VersionBean;
import brameza.commerce.utils.PreferenceUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppConfig2Test {

    private StandInServer server;
    private final List<int[]> events = new ArrayList<>();
    private final ResultCallback listener = (type, status, data) -> events.add(new int[]{type, status});
    /**
     * Slot 0 holds the boxed status and slot 1 the data; waits poll slot 0 because it turns
     * non-null as soon as any answer arrives.
     */
    private final Object[] result = new Object[2];
    private final ResultCallback callback = (code, status, data) -> {
        result[0] = status;
        result[1] = data;
    };

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        AppConfig2.getInstance().registerCallback(listener);
    }

    @After
    public void tearDown() {
        AppConfig2.getInstance().unregisterCallback(listener);
        server.stop();
    }

    private boolean heard(int type, int status) {
        for (int[] e : events) {
            if (e[0] == type && e[1] == status) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSchoolConfigHandsOnItsAddressesAndTheAppsFollow() {
        AppConfig2.getInstance().loadSchoolConfig("9910386");
        // Waits for type 0 with status 0; type 6 with status 0 is checked without a further wait,
        // so it must have been heard by then.
        assertTrue(idleUntil(() -> heard(0, 0)));
        assertTrue(heard(6, 0));
        assertEquals("9910386", AppConfig2.getInstance().schoolProfile.getSchoolId());
        // The config's addresses are taken over: the portal URL becomes the server's URL, and the
        // pay and IDS addresses are built on it.
        assertEquals(server.url(), ApiConfig.getPortalUrl());
        assertEquals(server.url() + "PhonePay/MobilePayCommon", ApiConfig.getMobilePayUrl());
        assertEquals(server.url() + "authserver&xuepay", PreferenceUtils.getString("IDS"));
        assertEquals("#1E88E5", AppConfig2.getInstance().schoolProfile.getViewconfig().getTitle_backgroundcolor());
        assertEquals(3, AppConfig2.getInstance().getApps().size());
        assertEquals("校园卡", AppConfig2.getInstance().getApps().get(0).getAppname());
    }

    @Test
    public void anUnknownSchoolIsRefused() {
        AppConfig2.getInstance().loadSchoolConfig("1");
        // An unknown school id is reported as type 6 with status 1.
        assertTrue(idleUntil(() -> heard(6, 1)));
    }

    @Test
    public void getVersionInfoGivesTheLatestVersion() {
        AppConfig2.getInstance().getVersionInfo(callback);
        assertTrue(idleUntil(() -> result[0] != null));
        assertEquals(2, ((VersionBean) result[1]).getVersionCode());
    }

    @Test
    public void contentManagerLoadsPagesAdvertsAndNews() {
        ContentManager.getInstance().loadPage(2, callback);
        assertTrue(idleUntil(() -> result[0] != null));
        List<HomeContentInfo> page = (List<HomeContentInfo>) result[1];
        assertEquals(2, page.size());
        assertEquals("校园新闻 11", page.get(0).getTitle());
        // The page's rows are also kept in preferences under Messagerows.
        assertTrue(PreferenceUtils.getString("Messagerows").contains("校园新闻 12"));

        // Cleared so the next wait sees only the next answer and not the previous one.
        result[0] = null;
        ContentManager.getInstance().loadAdverts(callback);
        assertTrue(idleUntil(() -> result[0] != null));
        assertEquals("广告 2", ((List<AdvertInfo>) result[1]).get(0).NAME);

        result[0] = null;
        ContentManager.getInstance().loadNews(callback);
        assertTrue(idleUntil(() -> result[0] != null));
        assertEquals("Notices", ((List<NewsItemModel>) result[1]).get(0).ename);
    }
}
