/*
 * Checks the amount rules of AccountRechargeActivity's input field. Confirming with nothing
 * entered only shows a prompt toast. Input that would pass 2147483647 is dropped. Text typed over
 * a selected preset replaces it. A second decimal number after a dot is refused. Each test builds
 * the screen with no intent and no server.
 */
package calbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;

/** The amount rules of the recharge screen, opened as the card screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountRechargeActivityTest {

    @Test
    public void anEmptyOrTooLargeAmountIsRefused() {
        AccountRechargeActivity activity = Robolectric.buildActivity(AccountRechargeActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_amount_input);

        input.setText("");
        activity.findViewById(R.id.tv_confirm_pay).performClick();
        assertEquals("请选择或者输入充值金额", ShadowToast.getTextOfLatestToast());
        // The empty amount starts no payment screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 2147483647 is Integer.MAX_VALUE. Appending one more digit would overflow an int, and the
        // field keeps its old text.
        input.setText("2147483647");
        input.getText().append("1");
        assertEquals("2147483647", input.getText().toString());
    }

    @Test
    public void typingOverTheSelectedAmountLeavesOnlyTheNewDigit() {
        AccountRechargeActivity activity = Robolectric.buildActivity(AccountRechargeActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_amount_input);
        // The 50 preset fills the field before it is selected and typed over.
        activity.findViewById(R.id.btn_money_50).performClick();

        input.selectAll();
        // Editable.replace runs the field's input filters as typing does, so this acts like typing
        // "3" over the whole selection.
        input.getText().replace(input.getSelectionStart(), input.getSelectionEnd(), "3");
        assertEquals("3", input.getText().toString());
    }

    @Test
    public void pastingASecondDecimalNumberAfterADotIsRefused() {
        AccountRechargeActivity activity = Robolectric.buildActivity(AccountRechargeActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_amount_input);

        input.setText("3.");
        // Appending "1.2" to "3." would give two dots. The whole pasted piece is refused, not
        // trimmed to its digits.
        input.getText().append("1.2");
        assertEquals("3.", input.getText().toString());
    }
}
