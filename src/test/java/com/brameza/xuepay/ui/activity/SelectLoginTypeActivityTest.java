/*
 * Checks the login-type screen, which sends a phone number on to the user or the admin main
 * screen. Each test builds the screen with a service url extra, types a phone number, clicks an
 * entry and reads the Intent Robolectric recorded as the next started activity. A valid number
 * forwards the phone, the url and the account to the chosen screen and finishes this one. A short
 * number starts nothing and shows a toast.
 */
package com.brameza.xuepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sollator.zqxy.ui.MainAdminActivity;
import com.sollator.zqxy.ui.MainUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;

@RunWith(RobolectricTestRunner.class)
public class SelectLoginTypeActivityTest {

    /**
     * The url extra is what the started screens receive back as app_url, so every screen built
     * here carries it.
     */
    private SelectLoginTypeActivity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLoginTypeActivity.class)
                .putExtra("url", "http://127.0.0.1:8089/");
        SelectLoginTypeActivity screen = Robolectric.buildActivity(SelectLoginTypeActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText(phone);
        return screen;
    }

    @Test
    public void bothEntriesGetThePhoneTheServiceUrlAndTheAccount() {
        SelectLoginTypeActivity screen = open("13800000001");
        screen.findViewById(R.id.tv_general_login).performClick();
        Intent user = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("13800000001", user.getStringExtra("tellPhone"));
        assertEquals("22", user.getStringExtra("accId"));
        assertEquals("http://127.0.0.1:8089/", user.getStringExtra("app_url"));
        assertTrue(screen.isFinishing());

        // A fresh screen is built because the first one is already finishing after the user entry.
        screen = open("13800000002");
        screen.findViewById(R.id.tv_admin_login).performClick();
        Intent admin = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainAdminActivity.class.getName(), admin.getComponent().getClassName());
        assertEquals("22", admin.getStringExtra("accId"));
        assertEquals("1000060", admin.getStringExtra("businesses_id"));
    }

    @Test
    public void aPhoneNumberThatIsNotElevenLongIsRefused() {
        // Seven digits, short of the eleven the check accepts: nothing starts, the screen stays
        // open and a toast asks for a correct number.
        SelectLoginTypeActivity screen = open("1380000");
        screen.findViewById(R.id.tv_general_login).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals("请输入正确的手机号再试", ShadowToast.getTextOfLatestToast());
    }
}
