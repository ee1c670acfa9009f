/*
 * Opens the picture chooser with type 105, taps the gallery button and feeds back a picked image.
 * It checks that the chooser finishes and hands its caller that same result intent with result
 * code 109.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import brameza.commerce.R;

@RunWith(RobolectricTestRunner.class)
public class SelectPicActivityTest {

    @Test
    public void thePickedImageGoesBackToTheCaller() {
        SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class, new Intent().putExtra("type", 105)).setup().get();
        picker.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The gallery is opened for a result with ACTION_PICK; that intent is used below to
        // deliver the answer.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        assertEquals(109, shadowOf(picker).getResultCode());
        // assertSame requires the very Intent object received from the gallery, not an equal copy.
        assertSame(picked, shadowOf(picker).getResultIntent());
    }
}
