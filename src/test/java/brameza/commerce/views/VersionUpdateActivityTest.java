/*
 * Drives the update flow from the settings screen: the version row starts the update screen, whose
 * dialog lists the server's release notes, and its confirm button downloads the package and starts
 * an installer intent that points at it through the FileProvider. StrictMode's file-URI check and
 * the FileProvider's static root cache are both process-wide, so they are changed only for the
 * download step and put back in finally.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameza.xuepay.ui.activity.V2SettingActivity;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        StandInServer server = SessionTestSupport.start();
        try {
            // setup() runs the activity through create, start and resume, so its views exist
            // before the click.
            V2SettingActivity settings = Robolectric.buildActivity(V2SettingActivity.class).setup().get();
            settings.findViewById(R.id.v2_tv_setting_version).performClick();
            // The click only records the intent on the settings shadow; building the update
            // activity from that intent is what runs it.
            Robolectric.buildActivity(VersionUpdateActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
            // The dialog appears only after the server replies, so the looper is idled until it
            // exists; a false result fails here instead of as a null later.
            assertTrue(SessionTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each release note is its own TextView child, and the test expects them in the
            // server's order.
            LinearLayout notes = dialog.findViewById(R.id.ll_update_des_container);
            assertEquals("1.新的首页", ((TextView) notes.getChildAt(0)).getText().toString());
            assertEquals("2.修正付款码", ((TextView) notes.getChildAt(1)).getText().toString());

            // as Android 7 and later do for this app's target: a file link that leaves the app throws
            StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
            // the provider keeps the storage roots that it first read for the whole run, and each test has its own
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            // The test looks for the installer intent on the application's shadow, not on the
            // dialog's activity.
            dialog.findViewById(R.id.btn_update_Ok).performClick();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(SessionTestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // A content URI under the provider's authority; with the death-on-exposure check on,
            // handing out a file URI would have thrown instead.
            assertEquals("content://brameza.commerce.fileprovider/update/xuepay.apk", install.getData().toString());
            // The downloaded file must be exactly 64 * 1024 = 65536 bytes, under the same name as
            // the URI's last segment.
            assertEquals(64 * 1024, new File(app.getExternalCacheDir(), "xuepay.apk").length());
        } finally {
            // Undone even when an assertion fails, so later tests in the same run do not throw on
            // file URIs or reuse this test's storage roots.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            server.stop();
        }
    }
}
