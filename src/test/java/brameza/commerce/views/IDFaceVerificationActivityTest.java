/*
 * Runs the same photo flow as IDFaceBaiduActivityTest against IDFaceVerificationActivity, reusing
 * that class's photograph and awaitChange helpers. A card photo followed by a different face is
 * refused, and a further photo matching the card lets the screen finish with RESULT_OK. Unlike the
 * Baidu test, it does not wait for a token request before taking photos.
 */
package brameza.commerce.views;

import static brameza.commerce.views.IDFaceBaiduActivityTest.awaitChange;
import static brameza.commerce.views.IDFaceBaiduActivityTest.photograph;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

import brameza.commerce.R;
import brameza.commerce.session.AppConfig;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IDFaceVerificationActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        // One place for the photos in all tests: the file provider keeps the folders it first saw.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir"), "xuepay-face"));
        AppConfig.setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void matchingFacePassesAndADifferentOneIsRefused() throws Exception {
        // Photos are taken straight after setup, with no wait for any earlier request to the
        // server.
        IDFaceVerificationActivity activity = Robolectric.buildActivity(IDFaceVerificationActivity.class).setup().get();
        byte[] card = "card-face".getBytes();
        photograph(activity, card);
        photograph(activity, "another-face-entirely".getBytes());
        activity.btnIdFaceNext.performClick();
        awaitChange(activity.tvNotification, activity.getString(R.string.id_face_checking));
        assertEquals(activity.getString(R.string.id_face_refused), activity.tvNotification.getText().toString());

        photograph(activity, card);
        activity.btnIdFaceNext.performClick();
        // After the pass, only the finish and the result code are checked; the notification text
        // is not asserted in this class.
        awaitChange(activity.tvNotification, activity.getString(R.string.id_face_checking));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
