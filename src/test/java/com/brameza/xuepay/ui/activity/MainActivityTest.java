/*
 * Checks the main screen's four bottom tabs. A tap, a page's request through onFragmentEvent or
 * onResult, and openNewsTab must each leave exactly one tab selected. A personal-tab request
 * without login shows PersonalFragment while home stays selected, and the finishWhenCreate extra
 * closes the screen during setup.
 */
package com.brameza.xuepay.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.views.PersonalFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = XuePayApplication.class)
public class MainActivityTest {

    @Test
    public void tabsFollowTapsAndPageRequests() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_apps).performClick();
        assertSelected(main, R.id.main_tab_apps);

        // A page asking for a tab, e.g. home's "all apps" tile or the news "all" link.
        main.onFragmentEvent(0, MainActivity.TAB_HOME, "");
        assertSelected(main, R.id.main_tab_home);
        main.openNewsTab();
        assertSelected(main, R.id.main_tab_message);
        main.onResult(0, MainActivity.TAB_APPS, "");
        assertSelected(main, R.id.main_tab_apps);
    }

    @Test
    public void personalTabWithoutLoginGoesBackHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onFragmentEvent(0, MainActivity.TAB_PERSONAL, "");
        // The fragment change is committed on the main looper, so the looper is run before the
        // content is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof PersonalFragment);
        assertSelected(main, R.id.main_tab_home);
    }

    @Test
    public void finishWhenCreateClosesAtOnce() {
        Intent intent = new Intent().putExtra("finishWhenCreate", true);
        // With finishWhenCreate set to true, the screen finishes during creation, so it is already
        // finishing when setup returns.
        assertTrue(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Fails unless tabId is the only selected tab of the four. Every tab is checked, so a
     * selection left behind on another tab is caught.
     */
    private static void assertSelected(MainActivity main, int tabId) {
        for (int id : new int[]{R.id.main_tab_home, R.id.main_tab_apps, R.id.main_tab_message, R.id.main_tab_personal}) {
            View tab = main.findViewById(id);
            if (id == tabId) {
                assertTrue(tab.isSelected());
            } else {
                assertFalse(tab.isSelected());
            }
        }
    }
}
