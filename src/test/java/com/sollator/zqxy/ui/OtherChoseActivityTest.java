package com.sollator.zqxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.zxing.zxing.activity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherChoseActivityTest {

    @Test
    public void boundDeviceShowsAndItsImageOpensOtherActivity() {
        RuntimeEnvironment.getApplication().getSharedPreferences("adminInfo", Context.MODE_PRIVATE).edit()
                .putString("device_info", "{\"FJName\":\"3号楼饮水机\",\"DevDescript\":\"一层东\"}").commit();
        OtherChoseActivity activity = Robolectric.buildActivity(OtherChoseActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_binded).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_unbind).getVisibility());
        assertEquals("3号楼饮水机", ((TextView) activity.findViewById(R.id.project_name)).getText().toString());
        activity.findViewById(R.id.device_state_img).performClick();
        assertEquals(OtherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutADeviceScanAndSearchOpen() {
        OtherChoseActivity activity = Robolectric.buildActivity(OtherChoseActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_unbind).getVisibility());

        activity.findViewById(R.id.bath_chose_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(4, scan.getIntExtra("capture_type", 0));
        activity.findViewById(R.id.bath_chose_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchBratheDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("4", search.getStringExtra("type"));
        Robolectric.buildActivity(ScanActivity.class, scan).setup();
    }
}
