/*
 * Tests the start-up lock. Switching on the gesture or fingerprint lock in LockSettingsActivity
 * makes the next start from SplashActivity open GestureLoginActivity. That screen goes on to
 * MainActivity after a correct gesture or finger and starts nothing after a wrong one. Gestures
 * are drawn by dispatching touch events at the centres of the pad's cells, and the hint text shows
 * how each attempt was judged.
 */
package brameza.commerce.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.brameza.xuepay.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GestureLoginActivityTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = SessionTestSupport.start();
        // The portal sign-in must answer 0 before either test runs.
        assertEquals(0, SessionTestSupport.signIn(server, "2018001", "123456"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void gestureSetInLockSettingsIsAskedAtTheNextStartAndAWrongOneIsRefused() {
        // The personal page's "brameza.gesture.lock" link, through its JS bridge.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the personal tab loads its web page; idling lets the page and its JS interface
        // be set up.
        main.findViewById(R.id.main_tab_personal).performClick();
        shadowOf(getMainLooper()).idle();
        WebView page = main.findViewById(R.id.webView);
        ((JSOpenPageInterface) shadowOf(page).getJavascriptInterface("AndroidFunc")).openSetting("brameza.gesture.lock");
        // The bridge starts the lock settings from the main screen, and that intent is used to
        // open them.
        Intent settings = shadowOf(main).getNextStartedActivity();
        LockSettingsActivity lock = Robolectric.buildActivity(LockSettingsActivity.class, settings).setup().get();

        // Switching the gesture lock on opens GestureLoginActivity to record a pattern.
        lock.findViewById(R.id.lock_settings_gesture_switch).performClick();
        GestureLoginActivity set = open(shadowOf(lock).getNextStartedActivity());
        // A pattern followed by a different one is refused with the mismatch hint.
        draw(set, 1, 2, 3, 6);
        draw(set, 1, 2, 3, 5);
        assertEquals(set.getString(R.string.gesture_mismatch), hint(set));
        // Two matching draws in a row complete the pattern, after which the screen finishes.
        draw(set, 1, 2, 3, 6);
        draw(set, 1, 2, 3, 6);
        assertTrue(set.isFinishing());

        GestureLoginActivity ask = openFromStart();
        // A wrong pattern sets the hint to gesture_wrong and starts nothing.
        draw(ask, 1, 4, 7, 8);
        assertEquals(ask.getString(R.string.gesture_wrong), hint(ask));
        assertNull(shadowOf(ask).getNextStartedActivity());
        // The saved pattern 1-2-3-6 opens MainActivity.
        draw(ask, 1, 2, 3, 6);
        assertEquals(MainActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintFailureAndSuccessReachTheLockScreen() {
        // The device gets a fingerprint sensor with one enrolled finger, so the fingerprint switch
        // can be turned on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setDefaultFingerprints(1);
        LockSettingsActivity lock = Robolectric.buildActivity(LockSettingsActivity.class).setup().get();
        lock.findViewById(R.id.lock_settings_fingerprint_switch).performClick();

        GestureLoginActivity ask = openFromStart();
        // Five wrong fingers are counted down; the sixth is reported to the screen.
        for (int i = 0; i < 6; i++) {
            sensor.authenticationFails();
        }
        // After six failures the hint shows gesture_fingerprint_failed and still nothing has been
        // started.
        assertEquals(ask.getString(R.string.gesture_fingerprint_failed), hint(ask));
        assertNull(shadowOf(ask).getNextStartedActivity());
        sensor.authenticationSucceeds();
        // The success is handled through the main looper, so it is idled before the started intent
        // is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ask.isFinishing());
    }

    /** Starts the app again: the launcher opens the lock screen instead of the main screen. */
    private static GestureLoginActivity openFromStart() {
        // Idling three seconds of looper time lets the splash's delayed work run, so it starts its
        // next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return open(shadowOf(splash).getNextStartedActivity());
    }

    private static GestureLoginActivity open(Intent intent) {
        // Fails the test at once if the started intent is not for the lock screen.
        assertEquals(GestureLoginActivity.class.getName(), intent.getComponent().getClassName());
        // visible attaches the window, so the pad is laid out and its cells have positions for the
        // touch events.
        GestureLoginActivity activity = Robolectric.buildActivity(GestureLoginActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** A finger down on the first cell (1..9), over the next ones and up on the last. */
    private static void draw(GestureLoginActivity activity, int... cells) {
        ViewGroup pad = activity.findViewById(R.id.gesture_pad);
        for (int i = 0; i < cells.length; i++) {
            // Cells 1 to 9 are children 0 to 8 of the pad, so cell 6 is child 5.
            View cell = pad.getChildAt(cells[i] - 1);
            // The first point is DOWN, the last UP and the rest MOVE; a single cell would get only
            // DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is at the cell's centre, so left 0 and right 100 give x 50; the event and
            // down times are both 0.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0));
        }
    }

    private static String hint(GestureLoginActivity activity) {
        return ((TextView) activity.findViewById(R.id.gesture_hint)).getText().toString();
    }
}
