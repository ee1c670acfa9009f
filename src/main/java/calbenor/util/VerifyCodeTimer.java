package calbenor.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown of the "send verification code" button: disabled and counting down the seconds, then
 * enabled again.
 */
public class VerifyCodeTimer extends CountDownTimer {

    private final TextView button;

    public VerifyCodeTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so the button can't be pressed while counting.
        button.setEnabled(false);
        // Rounds up, so a part second counts as one: 1500 ms left shows 2.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
