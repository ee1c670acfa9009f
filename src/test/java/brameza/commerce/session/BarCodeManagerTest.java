/*
 * Checks that signing fails for this build. SignUtil.verify gives null with no session and
 * sign_error once signed in, and loading the pay list shows the signature-failure toast.
 */
package brameza.commerce.session;

import static brameza.commerce.session.SessionTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.utils.SignUtil;
import server.StandInServer;

/** Pay codes stop at the app-signature check: no build here is the official one. */
@RunWith(RobolectricTestRunner.class)
public class BarCodeManagerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingAnswersNullWithoutASessionAndSignErrorForThisBuild() throws Exception {
        assertNull(SignUtil.verify(new HashMap<String, String>()));
        // Signs in through the local portal, so a session exists for the second check.
        signIn(server, "2018001", "123456");
        assertEquals("sign_error", SignUtil.verify(new HashMap<String, String>()));
    }

    @Test
    public void loadPayListShowsTheOfficialProgramMessage() throws Exception {
        signIn(server, "2018001", "123456");
        // The toast is read straight after the call with no looper idling, so it is shown during
        // loadPayList itself.
        BarCodeManager.getInstance().loadPayList("HOME", (code, status, data) -> {
        });
        assertEquals("验证签名失败！请使用官方程序！", ShadowToast.getTextOfLatestToast());
    }
}
