/*
 * Checks the campus card screen against the server from SessionTestSupport, signed in as 2018001.
 * The first card page shows the account's name, number and status, and the account tabs and
 * balances load. The QR image is refused, and the charge button starts WebOpenBeanAppActivity with
 * a page path. The screen's pagers are read straight from its fields, after waiting until the
 * account pager has an adapter.
 */
package com.brameza.xuepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.views.WebOpenBeanAppActivity;
import server.StandInServer;

/** The card screen, run from its intent (nothing in the app starts it), for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CampusCardActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Sign-in happens before the screen is built, so the screen's first load already carries
        // the session.
        server = SessionTestSupport.start();
        SessionTestSupport.signIn(server, "2018001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersCardsAndBalances() {
        CampusCardActivity activity = Robolectric.buildActivity(CampusCardActivity.class).setup().get();
        // idleUntil returns false if the adapter never appears, and assertTrue turns that into a
        // failure instead of a later null dereference.
        assertTrue(SessionTestSupport.idleUntil(() -> activity.cardsAccountVp.getAdapter() != null));
        View card = activity.cardViewPager.getChildAt(0);
        assertEquals("姓名：张三", text(card, R.id.card_name));
        assertEquals("学工号：2018001", text(card, R.id.card_sno));
        assertEquals("卡状态：正常", text(card, R.id.card_status));
        assertEquals(2, activity.cardsAccountTab.getTabCount());
        assertEquals("主钱包", activity.cardsAccountTab.getTabAt(0).getText().toString());
        View purse = activity.cardsAccountVp.getChildAt(0);
        assertEquals("300.00 元", text(purse, R.id.card_money));

        // the QR image stops at the software licence check
        card.findViewById(R.id.card_qr).performClick();
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns. A null here therefore also
        // guarantees that the next intent read belongs to the charge button.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        purse.findViewById(R.id.card_charge_btn).performClick();
        Intent charge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebOpenBeanAppActivity.class.getName(), charge.getComponent().getClassName());
        // The charge page's path travels in the param1 extra.
        assertEquals("/PPage/App1", charge.getStringExtra("param1"));
    }
}
