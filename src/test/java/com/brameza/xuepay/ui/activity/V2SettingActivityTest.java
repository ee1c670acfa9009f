package com.brameza.xuepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.session.AppConfig;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.views.VersionUpdateActivity;
import brameza.commerce.views.WebMessageActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class V2SettingActivityTest {

    @Test
    public void eachSettingChangesWhatItNamesAndKeepsIt() throws Exception {
        // Started inside the test rather than in a setup method, and stopped in the finally block
        // so a failed assertion still stops the server.
        StandInServer server = SessionTestSupport.start();
        try {
            assertEquals(0, SessionTestSupport.signIn(server, "2018001", "123456"));
            // The screen is built after the sign-in, so it starts with the session already in
            // place.
            V2SettingActivity settings = Robolectric.buildActivity(V2SettingActivity.class).setup().get();

            assertEquals(server.url() + "PPage/Bill", assertOpens(settings, R.id.v2_tv_setting_bill, WebMessageActivity.class).getStringExtra("url"));
            assertEquals(server.url() + "PPage/PaySetting", assertOpens(settings, R.id.v2_tv_setting_pay, WebMessageActivity.class).getStringExtra("url"));
            assertOpens(settings, R.id.v2_tv_setting_security, LockSettingsActivity.class);
            assertOpens(settings, R.id.v2_tv_setting_version, VersionUpdateActivity.class);

            // Read before the click, so the check after it proves the language was toggled
            // whichever one it started as.
            boolean chinese = LanguageUtils.getInstance().isChinese();
            Intent main = assertOpens(settings, R.id.v2_tv_setting_language, MainActivity.class);
            assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertEquals(!chinese, LanguageUtils.getInstance().isChinese());

            settings.findViewById(R.id.v2_st_setting_message).performClick();
            // A second screen is built so the switch's state has to come from stored settings and
            // not from the first screen's view.
            V2SettingActivity again = Robolectric.buildActivity(V2SettingActivity.class).setup().get();
            assertTrue(((Switch) again.findViewById(R.id.v2_st_setting_message)).isChecked());

            settings.findViewById(R.id.v2_tv_setting_pwd).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText("abc123");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The change is answered asynchronously, so the test idles until some toast appears
            // and only then checks its text.
            assertTrue(SessionTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals(settings.getString(R.string.msgs_password_changed), ShadowToast.getTextOfLatestToast());

            // Kept last because it ends the session that the earlier rows use.
            settings.findViewById(R.id.v2_tv_setting_logout).performClick();
            assertFalse(AppConfig.isLoggedIn());
            assertFalse(PreferenceUtils.getBoolean("gesture_status"));
            assertTrue(settings.isFinishing());
            // Signing in with the new password succeeds, so the dialog changed the password on the
            // server and not only in the app.
            assertEquals(0, SessionTestSupport.signIn(server, "2018001", "abc123"));
        } finally {
            server.stop();
        }
    }

    /**
     * Each call consumes one recorded Intent, so rows must be checked in the order they are
     * clicked; the Intent is returned for checks on its extras.
     */
    private static Intent assertOpens(V2SettingActivity settings, int row, Class<?> screen) {
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
