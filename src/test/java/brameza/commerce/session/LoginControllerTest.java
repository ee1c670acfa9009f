/*
 * Robolectric tests of LoginController and UserSessionManager, run against a local HTTP server
 * that starts before each test and stops after it. Tests sign in either through signIn or by
 * posting the login form and passing the redirect to handleLoginUrl themselves. Each test then
 * calls a controller method and checks the session, preferences, database or server-side state it
 * leaves. Callbacks land in the shared result array, and asynchronous answers are awaited with
 * idleUntil.
 */
package brameza.commerce.session;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.session.SessionTestSupport.postForm;
import static brameza.commerce.session.SessionTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.hyphenate.chat.EMClient;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brameza.commerce.db.UserDbHelper;
import brameza.commerce.model.SelectSchoolListInfo;
import brameza.commerce.model.UserIMInfo;
import brameza.commerce.model.UserMe;
import brameza.commerce.utils.PreferenceUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {

    private StandInServer server;
    /**
     * The slots hold the callback's code, status and data; each callback call overwrites all
     * three, so a test nulls a slot before waiting on it.
     */
    private final Object[] result = new Object[3];
    private final ResultCallback callback = (code, status, data) -> {
        result[0] = code;
        result[1] = status;
        result[2] = data;
    };

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void handleLoginUrlSignsTheUserInWithTheIssuedToken() throws Exception {
        assertEquals(0, signIn(server, "2018001", "123456"));
        assertEquals("2018001", UserSessionManager.getInstance().getCurrentUser().getUserSno());
        assertTrue(UserSessionManager.getInstance().getAccessToken().length() > 10);
        // A URL ending in login_cancled gives 1, not the 0 of a successful sign-in.
        assertEquals(1, LoginController.getInstance().handleLoginUrl(server.url() + "brameza2m/login_cancled"));
    }

    @Test
    public void handleLoginUrlSignsInAUserWhoseAccountListIsNull() throws Exception {
        // The login form answers with a redirect; splitting at json= gives the URL prefix and the
        // URL-encoded JSON payload, which the test edits and reassembles.
        String[] redirect = postForm(server.url() + "PPage/Login", "sno=2018001&password=123456").split("json=");
        String json = URLDecoder.decode(redirect[1], "UTF-8").replace("[{\"ACCOUNT\":\"100001\"}]", "null");
        // Proves the replace matched, so the test really passes a null account list.
        assertTrue(json.contains("\"user_acclist\":null"));
        assertEquals(0, LoginController.getInstance().handleLoginUrl(redirect[0] + "json=" + URLEncoder.encode(json, "UTF-8")));
        assertEquals("2018001", UserSessionManager.getInstance().getCurrentUser().getUserSno());
        assertTrue(UserSessionManager.getInstance().getAccessToken().length() > 10);
    }

    @Test
    public void withoutAnAccountTheStoredUserIsTheLatestSignIn() throws Exception {
        String[] redirect = postForm(server.url() + "PPage/Login", "sno=2018001&password=123456").split("json=");
        // Drops the account field so that none of the sign-ins below has an account.
        String json = URLDecoder.decode(redirect[1], "UTF-8").replace("\"user_account\":\"100001\",", "");
        for (String phone : new String[]{"13900000011", "13900000012", "13900000013"}) {
            // Each of the three sign-ins carries a different phone; the stored user must be the
            // last one, 13900000013.
            String signIn = json.replaceFirst("\"user_phoneNumber\":\"\\d+\"", "\"user_phoneNumber\":\"" + phone + "\"");
            assertEquals(0, LoginController.getInstance().handleLoginUrl(redirect[0] + "json=" + URLEncoder.encode(signIn, "UTF-8")));
        }
        assertEquals("13900000013", UserMe.load().getPhoneNumber());
    }

    @Test
    public void checkTokenAsksThePortalAndKeepsTheScanSwitch() throws Exception {
        // Before any sign-in the answer comes back synchronously with status 1, so no wait is
        // needed.
        LoginController.getInstance().checkToken(callback);
        assertEquals(1, result[1]);
        signIn(server, "2018001", "123456");
        // Cleared because the earlier 1 would otherwise satisfy the wait at once.
        result[1] = null;
        LoginController.getInstance().checkToken(callback);
        assertTrue(idleUntil(() -> result[1] != null));
        assertEquals(0, result[1]);
        assertTrue(PreferenceUtils.getBoolean("isScan"));
    }

    @Test
    public void loadUserInfoWritesTheProfileToTPerson() throws Exception {
        signIn(server, "2018002", "654321");
        String token = UserSessionManager.getInstance().getAccessToken();
        LoginController.getInstance().loadUserInfo(token, callback);
        UserDbHelper db = new UserDbHelper(RuntimeEnvironment.getApplication());
        assertTrue(idleUntil(() -> {
            // The row is keyed by the access token in sourcetype and the phone of user 2018002;
            // the test waits until its department is written.
            try (Cursor c = db.getReadableDatabase().rawQuery("select department_name from t_person where sourcetype=? and user_phoneNumber=?", new String[]{token, "13900000002"})) {
                return c.moveToFirst() && c.getString(0).equals("数学学院");
            }
        }));
    }

    @Test
    public void doIMLoginSignsIntoTheImServiceWithTheServersAccount() throws Exception {
        signIn(server, "2018001", "123456");
        LoginController.getInstance().doIMLogin(UserSessionManager.getInstance().getCurrentUser());
        // The server's IM account for 2018001 is im2018001, and login must also save it in
        // UserIMInfo.
        assertTrue(idleUntil(() -> "im2018001".equals(EMClient.getInstance().getCurrentUser())));
        assertEquals("im2018001", UserIMInfo.load().strIMId);
    }

    @Test
    public void logout2EndsTheSessionAndLogoutIdsTheSignOn() throws Exception {
        signIn(server, "2018001", "123456");
        // A separate sign-on token from the mobile auth endpoint, stored under the preference that
        // logout2 is expected to clear.
        String ids = postForm(server.url() + "authserver/mobile/auth", "appId=xuepay&username=2018001&password=123456");
        String idsToken = ids.split("mobile_token=")[1];
        PreferenceUtils.putString("ids_token", idsToken);
        assertEquals(server.url() + "authserver&xuepay", PreferenceUtils.getString("IDS"));

        LoginController.getInstance().logout2();

        // A signed-out session reports the token 0.
        assertEquals("0", UserSessionManager.getInstance().getAccessToken());
        assertNull(EMClient.getInstance().getCurrentUser());
        // Waits until the server rejects the saved sign-on token, which shows that logout2 revoked
        // it on the server side.
        assertTrue(idleUntil(() -> postProfile(idsToken).contains("invalid token")));
        assertEquals("", PreferenceUtils.getString("ids_token"));
    }

    /**
     * Wraps the checked exception so the call fits inside the idleUntil condition.
     */
    private String postProfile(String token) {
        try {
            return postForm(server.url() + "authserver/mobile/userProfile", "appId=xuepay&token=" + token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void loadSchoolListGivesTheServersSchools() {
        LoginController.getInstance().loadSchoolList(callback);
        assertTrue(idleUntil(() -> result[1] != null));
        // The data slot carries the list; the cast is unchecked.
        List<SelectSchoolListInfo> schools = (List<SelectSchoolListInfo>) result[2];
        assertEquals(2, schools.size());
        assertEquals("示例学院", schools.get(0).getSchoolName());
    }

    @Test
    public void changePasswordChangesThePasswordTheServerChecks() throws Exception {
        signIn(server, "2018002", "654321");
        LoginController.getInstance().changePassword("new-secret", callback);
        assertTrue(idleUntil(() -> result[2] != null));
        assertEquals("succeed", result[2]);
        // The new password gets the json redirect, while the old one gets the login form back.
        assertTrue(postForm(server.url() + "PPage/Login", "sno=2018002&password=new-secret").contains("brameza2m?json="));
        assertTrue(postForm(server.url() + "PPage/Login", "sno=2018002&password=654321").contains("<form"));
    }
}
