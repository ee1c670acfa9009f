/*
 * Opens the CCB pay chooser with a params extra holding merchant, POS, order and amount fields.
 * The test taps the CCB option and expects the screen to log "失败 --cancelled" under the tag
 * "mylog" and then finish.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import brameza.commerce.R;

/** The CCB pay chooser as the JS bridge's OpenCBCPay opens it. */
@RunWith(RobolectricTestRunner.class)
public class SelectPayTypeForCCBActivityTest {

    @Test
    public void ccbPaymentComesBackUnpaidAndTheScreenSaysSo() {
        Intent intent = new Intent().putExtra("params", "MERCHANTID=105&POSID=1&ORDERID=20240310001&PAYMENT=0.01");
        SelectPayTypeForCCBActivity chooser = Robolectric.buildActivity(SelectPayTypeForCCBActivity.class, intent).setup().get();
        chooser.findViewById(R.id.tv_ccb).performClick();
        // ShadowLog records the android.util.Log calls made during the test. This assertion looks
        // for that exact message among the "mylog" entries.
        assertTrue(ShadowLog.getLogsForTag("mylog").stream().anyMatch(log -> log.msg.equals("失败 --cancelled")));
        assertTrue(chooser.isFinishing());
    }
}
