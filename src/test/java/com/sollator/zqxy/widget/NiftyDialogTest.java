/*
 * Robolectric tests that open this package's dialogs on a freshly set-up activity and check,
 * through the views they inflate, which parts are shown and what text they hold.
 */
package com.sollator.zqxy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sollator.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NiftyDialogTest {

    @Test
    public void niftyDialogShowsWhatIsSetAndHidesItsButtonsOnDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null title and only a positive button set, the test expects the whole top panel
        // and button2 to be gone while button1 shows.
        NiftyDialog dialog = NiftyDialog.createDialog(activity).setDialogTitle(null).setMessage("确认解绑?")
                .setPositiveButton("确定");
        dialog.show();
        // Runs whatever is queued on the main looper, so any work that show() posted is done
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.parentPanel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.topPanel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        // A click on the view with id main is expected to dismiss the dialog and to leave button1
        // hidden afterwards.
        dialog.findViewById(R.id.main).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.button1).getVisibility());
    }

    @Test
    public void loadingDialogsShowTheirMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty message is expected to leave the message view gone rather than shown blank.
        LoadingDialog loading = LoadingDialog.showLoading(activity, "", false, null);
        assertEquals(View.GONE, loading.findViewById(R.id.message).getVisibility());

        LoadingProgressDialog first = LoadingProgressDialog.createDialog(activity);
        LoadingProgressDialog latest = LoadingProgressDialog.createDialog(activity);
        // setMessage called on the first dialog is expected to return, and write into, the dialog
        // made by the later createDialog call.
        assertSame(latest, first.setMessage("加载中"));
        assertEquals("加载中", ((TextView) latest.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
    }
}
