/*
 * Checks how the login screen hands off to the IDS sign-on screen. setUp loads a school's config,
 * waits until the IDS setting is stored and opens WebLoginActivity, which at once starts
 * IdsAuthActivity for a result. signOn drives that sign-on screen against the StandInServer and
 * returns its result intent, which the tests pass back to the login screen. An accepted sign-on
 * stores the token and ends with RESULT_OK. A refused profile keeps the screen open until a cancel
 * arrives.
 */
package brameza.commerce.views;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.session.SessionTestSupport.postForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solrifen.idsauthsdk.IdsAuthActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.utils.PreferenceUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebLoginActivityTest {

    private StandInServer server;
    private WebLoginActivity screen;
    private ShadowActivity.IntentForResult ids;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        // Loading this school's config fills the "IDS" preference only after the main looper runs,
        // hence the wait below before the login screen is built.
        AppConfig2.getInstance().loadSchoolConfig("9910386");
        assertTrue(idleUntil(() -> !PreferenceUtils.getString("IDS").isEmpty()));
        // as the personal page opens it for request 10010
        screen = Robolectric.buildActivity(WebLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebLoginActivity.class)).setup().get();
        // This start is captured once here; the tests read its request code and extras and send
        // their results back against it.
        ids = shadowOf(screen).getNextStartedActivityForResult();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent signOn(String sno, String password) throws Exception {
        IdsAuthActivity auth = Robolectric.buildActivity(IdsAuthActivity.class, ids.intent).setup().get();
        WebView webView = auth.findViewById(com.solrifen.idsauthsdk.R.id.identity_webview);
        // The server's auth endpoint answers the posted credentials with the redirect URL that the
        // sign-on page would follow.
        String redirect = postForm(server.url() + "authserver/mobile/auth", "appId=xuepay&username=" + sno + "&password=" + password);
        // Handing that redirect to the sign-on WebView's client is what completes the sign-on and
        // finishes IdsAuthActivity.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        assertTrue(idleUntil(auth::isFinishing));
        return shadowOf(auth).getResultIntent();
    }

    @Test
    public void theSignedOnUserGoesOnToTheStudentNumberLoginAndTheCallerGetsOk() throws Exception {
        // The IDS screen is started for request 582, with the server's authserver path as its
        // oauthUrl.
        assertEquals(582, ids.requestCode);
        assertEquals(server.url() + "authserver", ids.intent.getStringExtra("oauthUrl"));
        Intent result = signOn("2018002", "654321");

        shadowOf(screen).receiveResult(ids.intent, Activity.RESULT_OK, result);
        // The returned token is stored under "ids_token" as soon as the result arrives, before the
        // screen finishes.
        assertEquals(result.getStringExtra("token"), PreferenceUtils.getString("ids_token"));
        // 600 ms of looper time lets the screen's later steps run until it finishes with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aRefusedSignOnLogsNoOneIn() throws Exception {
        // A profile with status "1" is treated as a refusal, so the screen is still open after the
        // same 600 ms.
        Intent refused = new Intent().putExtra("userProfile", "{\"status\":\"1\",\"msg\":\"invalid token\"}").putExtra("token", "old");
        shadowOf(screen).receiveResult(ids.intent, Activity.RESULT_OK, refused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(screen.isFinishing());

        // Only the cancel closes the screen, and it passes RESULT_CANCELED on to its caller.
        shadowOf(screen).receiveResult(ids.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
