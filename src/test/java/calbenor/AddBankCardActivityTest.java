/*
 * Checks that AddBankCardActivity's verification-code button counts down from 60 seconds and stays
 * disabled meanwhile. When the count ends it shows its retry text again and is enabled. The test
 * moves time forward on Robolectric's main looper clock.
 */
package calbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.R;

/** The verification-code countdown (the screen runs from its intent; nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    @Test
    public void theVerifyCodeCountdownRuns() {
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.tv_addbankcard_vericode);
        send.performClick();
        // Idling runs the first update posted by the click, which shows 60 seconds left.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新获取", send.getText().toString());
        assertFalse(send.isEnabled());
        // idleFor moves the paused looper's clock 20 seconds ahead and runs every tick due in that
        // time: 60 − 20 = 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40秒后重新获取", send.getText().toString());
        // Another 41 seconds brings the total to 61, past the 60-second count, so the text resets
        // and the button can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals("重新获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }
}
