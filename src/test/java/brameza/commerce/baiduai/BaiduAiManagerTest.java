/*
 * Drives BaiduAiManager's access-token request against a local server that is started on a free
 * port before each test and stopped after it. Each test sends a key and secret through
 * requestAccessToken and polls until the shared callback fills token or error. It then checks the
 * issued token's length, or the error codes for a refused secret and for a stopped server.
 */
package brameza.commerce.baiduai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brameza.commerce.baiduai.exception.FaceException;
import brameza.commerce.baiduai.model.AccessToken;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduAiManagerTest {

    private StandInServer server;
    private AccessToken token;
    private FaceException error;

    /**
     * One callback serves every test; JUnit makes a new test instance per test, so token and error
     * start as null each time.
     */
    private final FaceCallback<AccessToken> callback = new FaceCallback<AccessToken>() {
        @Override
        public void onSuccess(AccessToken result) {
            token = result;
        }

        @Override
        public void onError(FaceException e) {
            error = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, and its URL replaces the manager's server so
        // every request goes there.
        server = new StandInServer(0);
        BaiduAiManager.getInstance().init(RuntimeEnvironment.getApplication());
        BaiduAiManager.getInstance().setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits at most 500 rounds of 10 ms, about five seconds, idling the main looper each round so
     * callbacks posted there are run; on timeout the asserts fail on a null value.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && token == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tokenIsIssuedForTheClientCredentials() throws Exception {
        BaiduAiManager.getInstance().requestAccessToken(callback, "xuepay-face-key", "xuepay-face-secret");
        await();
        assertEquals(32, token.getAccessToken().length());
    }

    @Test
    public void refusedCredentialsAreReportedAsAnError() throws Exception {
        BaiduAiManager.getInstance().requestAccessToken(callback, "xuepay-face-key", "wrong");
        await();
        assertEquals(null, token);
        assertEquals(110, error.getErrorCode());
    }

    @Test
    public void unreachableServerIsReportedAsNetworkError() throws Exception {
        // Stopping the server first makes the connection fail, which reaches onError rather than
        // onSuccess.
        server.stop();
        BaiduAiManager.getInstance().requestAccessToken(callback, "xuepay-face-key", "xuepay-face-secret");
        await();
        assertEquals(10000, error.getErrorCode());
    }
}
