/*
 * Recharge success screen that shows the new balance. When the user confirms or presses back, it
 * posts a MessageHolder with a success text on EventBus, and NewMainActivity's subscriber then
 * shows its loading dialog and reads the card again. hasConfirm makes sure that event is posted
 * only once.
 */
package calbenor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import calbenor.util.MessageHolder;

import org.greenrobot.eventbus.EventBus;

import brameza.commerce.R;

public class RechargeSucActivity extends SuperActivity implements View.OnClickListener {


    private TextView tv_complete_recharge;
    private TextView tv_balance;
    /**
     * Guards both exits, confirm and back, so only one event is posted. Once it is true, further
     * confirm taps and back presses do nothing.
     */
    private boolean hasConfirm = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_suc);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_recharge_succ_confirm:
                if(!hasConfirm) {
                    hasConfirm = true;
                    EventBus.getDefault().post(new MessageHolder("充值成功！"));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        tv_complete_recharge = (TextView) findViewById(R.id.tv_recharge_succ_confirm);
        tv_balance = (TextView) findViewById(R.id.tv_recharge_balance);
    }

    @Override
    protected void bindListeners() {
        tv_complete_recharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra makes the text "null 元", because string concatenation turns null into
        // "null".
        String str = getIntent().getStringExtra("Recharge_balance");

        SpannableStringBuilder span = new SpannableStringBuilder(str + " 元");
        // Colours every character but the last black, and the last character red. For "12.50 元",
        // indices 0 to 5 are black and index 6 is red.
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, span.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.RED), span.length()-1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_balance.setText(span);
    }

    @Override
    public void onBackPressed() {
        if(!hasConfirm) {
            hasConfirm = true;
            // Posts before the normal back handling, so the subscriber is told even when the
            // screen is left with the back key instead of the confirm view.
            EventBus.getDefault().post(new MessageHolder("充值成功！"));
            super.onBackPressed();
        }
    }
}
