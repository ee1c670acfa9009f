package com.brameza.xuepay.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SettingsActivity opens (nothing in the app opens it yet) with its toolbar bound and titled. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void opensWithItsToolbar() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("设置", settings.toolbar.getTitle().toString());
        assertEquals(settings.coordinatorLayout, settings.toolbar.getParent());
    }
}
