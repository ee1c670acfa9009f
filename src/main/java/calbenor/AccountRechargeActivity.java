/*
 * Lets the user pick a recharge amount from six preset buttons or type one, then opens
 * AccountRechargeConfirmActivity with that amount under the AMOUNT extra and closes. The chosen
 * value lives in amount as a string. Typing updates it through afterTextChanged, which also clears
 * every preset highlight, while a preset click sets the field's text and then re-highlights its
 * own button. AmountInputFilter limits what can be typed. Leaving by the header back or the system
 * back posts an empty MessageHolder on the default EventBus once, guarded by active.
 */
package calbenor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import calbenor.util.MessageHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.utils.PreferenceStore;

public class AccountRechargeActivity extends SuperActivity implements TextWatcher, View.OnClickListener {

    private TextView titleText, backText, confirmButton;
    private Button tenButton, twentyButton, thirtyButton, fiftyButton, hundredButton,
            twoHundredButton;
    private EditText amountInput;
    private PreferenceStore prefs = new PreferenceStore(XuePayApplication.getInstance2(), "login");
    /**
     * Starts at 10 to match the text and highlight set in initData.
     */
    private String amount = "10";
    /**
     * Set on the first confirm, so repeated taps before finish takes effect cannot start the
     * confirm screen twice.
     */
    private boolean submitting = false;
    /**
     * Cleared on the first back action, so the EventBus message is posted once whichever back path
     * fires first; later back presses do nothing.
     */
    private boolean active = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_account_recharge);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        switch (id) {
            case R.id.tv_header_back:
                if (active) {
                    active = false;
                    EventBus.getDefault().post(new MessageHolder(""));
                    finish();
                }
                break;
            case R.id.btn_money_10:
                amount = "10";
                // Text is set before the backgrounds because setText fires afterTextChanged, which
                // whitens all six buttons; in the other order the green highlight would be wiped
                // at once.
                amountInput.setText("10");
                tenButton.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                twentyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                thirtyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                fiftyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                hundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twoHundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                break;
            case R.id.btn_money_20:
                amount = "20";
                amountInput.setText("20");
                tenButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twentyButton.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                thirtyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                fiftyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                hundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twoHundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                break;
            case R.id.btn_money_30:
                amount = "30";
                amountInput.setText("30");
                tenButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twentyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                thirtyButton.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                fiftyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                hundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twoHundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                break;
            case R.id.btn_money_50:
                amount = "50";
                amountInput.setText("50");
                tenButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twentyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                thirtyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                fiftyButton.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                hundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twoHundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                break;
            case R.id.btn_money_100:
                amount = "100";
                amountInput.setText("100");
                tenButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twentyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                thirtyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                fiftyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                hundredButton.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                twoHundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                break;
            case R.id.btn_money_200:
                amount = "200";
                amountInput.setText("200");
                tenButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twentyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                thirtyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                fiftyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                hundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                twoHundredButton.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                break;
            case R.id.tv_confirm_pay:
                // Accepts any non-empty amount other than the literal 0; for example 10 or 12.5
                // goes ahead, while an empty field shows the toast asking the user to choose or
                // enter an amount.
                if (amount.length() > 0 && !amount.equalsIgnoreCase("0")) {
                    //充值
                    if (!submitting) {
                        submitting = true;
                        Intent intent = new Intent();
                        intent.setClass(AccountRechargeActivity.this, AccountRechargeConfirmActivity.class);
                        intent.putExtra("AMOUNT", amount);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so backing out of the
                        // confirm screen does not return here.
                        finish();
                    }
                } else {
                    Toast.makeText(AccountRechargeActivity.this, "请选择或者输入充值金额", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (active) {
            active = false;
            EventBus.getDefault().post(new MessageHolder(""));
            super.onBackPressed();
        }
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_header_title);
        backText = (TextView) findViewById(R.id.tv_header_back);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_pay);
        tenButton = (Button) findViewById(R.id.btn_money_10);
        twentyButton = (Button) findViewById(R.id.btn_money_20);
        thirtyButton = (Button) findViewById(R.id.btn_money_30);
        fiftyButton = (Button) findViewById(R.id.btn_money_50);
        hundredButton = (Button) findViewById(R.id.btn_money_100);
        twoHundredButton = (Button) findViewById(R.id.btn_money_200);
        amountInput = (EditText) findViewById(R.id.et_amount_input);
    }

    @Override
    protected void bindListeners() {
        tenButton.setOnClickListener(this);
        twentyButton.setOnClickListener(this);
        thirtyButton.setOnClickListener(this);
        fiftyButton.setOnClickListener(this);
        hundredButton.setOnClickListener(this);
        twoHundredButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        amountInput.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("账户充值");
        // The filter sees every later change to the field, including the setText calls made by the
        // preset buttons.
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        // Triggers afterTextChanged, which resets every button to white, so the ten button is
        // highlighted only after it.
        amountInput.setText("10");
        tenButton.setBackgroundResource(R.drawable.app_list_corner_shape_green);
        twentyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        thirtyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        fiftyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        hundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        twoHundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text replaces amount, so a typed value or an emptied field is what confirm
        // checks.
        amount = amountInput.getText().toString().trim();
        tenButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        twentyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        thirtyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        fiftyButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        hundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        twoHundredButton.setBackgroundResource(R.drawable.btn_corner_notselected_white);
    }

    /**
     * Decides each insertion into the amount field. Returning null keeps the source text and an
     * empty string drops it. Returning dest.subSequence(dstart, dend) keeps the replaced range as
     * it was, which also rejects the change. The checks use src and the whole current text, not
     * the resulting text.
     */
    public class AmountInputFilter implements InputFilter {

        /**
         * Matches strings made only of digits and dots, in any number, so a second dot must be
         * caught by the later checks.
         */
        Pattern pattern = Pattern.compile("([0-9]|\\.)*");

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            String beforeStr = src.toString();
            String afterStr = dest.toString();

            // An empty source is a deletion; returning empty text lets it go through unchanged.
            if (TextUtils.isEmpty(beforeStr))
                return "";

            Matcher matcher = pattern.matcher(src);
            if (afterStr.contains(".")) {
                if (!matcher.matches()) {
                    return "";
                } else {
                    // The field already holds a dot, so another one is refused.
                    if (".".equals(src.toString())) {
                        return "";
                    }
                    // Allows at most two decimals when typing after the dot. In 12.3 with the
                    // cursor at the end, dend is 4 and the dot is at 2, giving length 2, so a
                    // digit is accepted; in 12.34 the length is 3 and the digit is refused.
                    int index = afterStr.indexOf(".");
                    int length = dend - index;
                    if (length > 2) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            } else {    //整数
                if (!matcher.matches()) {
                    return "";
                } else {
                    // A dot cannot start an empty field.
                    if (".".equals(src.toString()) && TextUtils.isEmpty(afterStr)) {
                        return "";
                    }
                    // When the field holds only 0, further digits are refused so 05 cannot appear;
                    // a dot is still allowed, giving 0.5.
                    if (!".".equals(src.toString()) && "0".equals(afterStr)) {
                        return "";
                    }
                }
            }
            Double sumText;
            try {
                // The source is appended to the whole current text whatever the cursor position; a
                // paste such as 1.2.3 fails to parse and is refused.
                sumText = Double.parseDouble(afterStr + beforeStr);
            } catch (NumberFormatException e) {
                return dest.subSequence(dstart, dend);
            }
            // Caps the value at Integer.MAX_VALUE: typing 0 after 2147483647 gives 21474836470 and
            // is refused.
            if (sumText > Integer.MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }
}
