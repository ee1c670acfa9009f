/*
 * Drives the ID-and-face screen through Robolectric against a StandInServer. Each test points
 * AppConfig at the server, starts the screen, feeds it camera photos and reads the notification
 * text the screen ends on. photograph and awaitChange are package-level helpers that
 * IDFaceVerificationActivityTest also imports, so changing them changes both classes. The matching
 * test uses equal photo bytes for a pass and unequal bytes for a refusal. The failure test stops
 * the server before the screen asks for its token.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.nio.file.Files;

import brameza.commerce.R;
import brameza.commerce.baiduai.BaiduAiManager;
import brameza.commerce.session.AppConfig;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IDFaceBaiduActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed here; the lines below read the address back from server.url() and do
        // not assume a port.
        server = new StandInServer(0);
        // One place for the photos in all tests: the file provider keeps the folders it first saw.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir"), "xuepay-face"));
        // This is set before any screen is built, so the screen's requests go to this server.
        AppConfig.setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plays the camera: writes the photo where the screen asks and returns OK. */
    static void photograph(Activity activity, byte[] photo) throws Exception {
        activity.findViewById(R.id.btn_camera_face).performClick();
        // Each photograph call consumes one started-for-result intent, so the camera button click
        // must come first.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file provider's "xuepay" names the folder of that name on external storage.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo reaches the screen only through this file at the path the screen asked for,
        // because the result sent below carries null data.
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath()).toPath(), photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Runs the screen's result handling on the main looper before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the notification leaves the given text. */
    static void awaitChange(TextView notification, String text) throws Exception {
        // The loop runs at most 500 rounds of 10 ms, about 5 s. It returns without error if the
        // text never changes, and the caller's assertEquals then reports the failure.
        for (int i = 0; i < 500 && text.equals(notification.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void matchingFacePassesAndADifferentOneIsRefused() throws Exception {
        String before = BaiduAiManager.getInstance().getMatchUrl();
        IDFaceBaiduActivity activity = Robolectric.buildActivity(IDFaceBaiduActivity.class).setup().get();
        // Uses the same 5 s bound to wait until BaiduAiManager's match URL differs from its value
        // before the screen started, so the screen's startup request has landed before any photo
        // is taken.
        for (int i = 0; i < 500 && before.equals(BaiduAiManager.getInstance().getMatchUrl()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        byte[] card = "card-face".getBytes();
        photograph(activity, card);
        // Two photos are taken: the card, then a different face. Their bytes differ, so the check
        // below ends in id_face_refused.
        photograph(activity, "another-face-entirely".getBytes());
        activity.btnIdFaceNext.performClick();
        awaitChange(activity.tvNotification, activity.getString(R.string.id_face_checking));
        assertEquals(activity.getString(R.string.id_face_refused), activity.tvNotification.getText().toString());

        // After the refusal, one more photo is taken with the card's bytes. The photos now match,
        // so the check passes and the screen finishes with RESULT_OK.
        photograph(activity, card);
        activity.btnIdFaceNext.performClick();
        awaitChange(activity.tvNotification, activity.getString(R.string.id_face_checking));
        assertEquals(activity.getString(R.string.id_face_passed), activity.tvNotification.getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedTokenRequestIsShown() throws Exception {
        // Stopping the server before the screen is built makes its token request fail from the
        // start.
        server.stop();
        IDFaceBaiduActivity activity = Robolectric.buildActivity(IDFaceBaiduActivity.class).setup().get();
        String asked = activity.getString(R.string.id_face_take_card);
        // The screen first shows id_face_take_card. The assertion expects the failure text
        // followed by " : network request error".
        awaitChange(activity.tvNotification, asked);
        assertEquals(activity.getString(R.string.id_face_token_failed) + " : network request error",
                activity.tvNotification.getText().toString());
    }
}
