package brameza.commerce.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brameza.xuepay.app.AppStore;
import com.brameza.xuepay.support.fingerprint.SharedFingerprintStore;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.dialog.FingerprintDialogFragment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameza.commerce.R;
import brameza.commerce.domian.KeyValueStore;
import brameza.commerce.model.UserMe;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.PreferenceUtils;

/**
 * 手势登录界面 and the login events it shares with the login screens. At the start it asks for the
 * user's gesture (or fingerprint) before the main screen; with {@link #EXTRA_SET} it takes a new
 * gesture, drawn twice. The gesture is kept in the app's store under the user's student number.
 */
public class GestureLoginActivity extends BaseActivity implements FingerprintDialogFragment.ResultListener {

    /** Intent extra: true to draw a new gesture instead of checking the kept one. */
    public static final String EXTRA_SET = "set_gesture";
    /** The key of the gesture in the store; the name is the user's student number. */
    public static final String GESTURE_KEY = "gesture";

    private KeyValueStore gestureStore;
    private String sno;
    private boolean setting;
    /**
     * Set only while taking a new gesture; null until a first draw of 4 or more cells.
     */
    private String firstDraw;
    /**
     * Cell numbers as digits, in the order the finger reached them.
     */
    private final StringBuilder pattern = new StringBuilder();

    private GridLayout padView;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        padView = findViewById(R.id.gesture_pad);
        hintView = findViewById(R.id.gesture_hint);
        gestureStore = new AppStore(getApplicationContext());
        UserMe user = UserSessionManager.getInstance().getCurrentUser();
        // With no current user this throws.
        sno = user.getUserSno();
        setting = getIntent().getBooleanExtra(EXTRA_SET, false);
        hintView.setText(setting ? R.string.gesture_draw_new : R.string.gesture_draw);
        padView.setOnTouchListener(this::onPadTouch);
        findViewById(R.id.gesture_forget).setOnClickListener(v -> startActivity(WebLoginActivity.class));
        // Only the checking mode listens for login events and offers the fingerprint.
        if (!setting) {
            EventBus.getDefault().register(this);
            // Offered only when fingerprint login is on for this account and student number; the
            // outcome comes to onAuthResult.
            if (new SharedFingerprintStore(this).isEnabled(user.getAccount(), sno)) {
                new FingerprintDialogFragment().show(getSupportFragmentManager(), "fingerprint");
            }
        }
    }

    /** Each cell the finger passes joins the pattern once; lifting the finger ends the gesture. */
    private boolean onPadTouch(View pad, MotionEvent event) {
        // Hit rects are in the pad's coordinates, the same as the event's, because the listener is
        // on the pad itself.
        Rect bounds = new Rect();
        for (int i = 0; i < padView.getChildCount(); i++) {
            View cell = padView.getChildAt(i);
            cell.getHitRect(bounds);
            // A selected cell is already in the pattern, so passing it again adds nothing, e.g.
            // 1→2→1 gives "12".
            if (!cell.isSelected() && bounds.contains((int) event.getX(), (int) event.getY())) {
                cell.setSelected(true);
                // Cells are numbered from 1 in child order.
                pattern.append(i + 1);
            }
        }
        // Lift or cancel ends the gesture. The pattern and cells are reset before the check, so
        // the next gesture starts clean.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            String drawn = pattern.toString();
            pattern.setLength(0);
            for (int i = 0; i < padView.getChildCount(); i++) {
                padView.getChildAt(i).setSelected(false);
            }
            onGesture(drawn);
        }
        return true;
    }

    private void onGesture(String drawn) {
        // Fewer than 4 cells is refused in both modes; while setting, the first draw is kept.
        if (drawn.length() < 4) {
            hintView.setText(R.string.gesture_too_short);
        } else if (!setting) {
            // Compares the UTF-8 bytes of the digit string; Arrays.equals gives false when load
            // returns null.
            if (Arrays.equals(gestureStore.load(sno, GESTURE_KEY), drawn.getBytes(StandardCharsets.UTF_8))) {
                unlock();
            } else {
                hintView.setText(R.string.gesture_wrong);
            }
        } else if (firstDraw == null) {
            firstDraw = drawn;
            hintView.setText(R.string.gesture_draw_again);
        } else if (firstDraw.equals(drawn)) {
            // Stored under the student number, so each user on the device has a separate gesture.
            gestureStore.save(sno, GESTURE_KEY, drawn.getBytes(StandardCharsets.UTF_8));
            PreferenceUtils.putBoolean("gesture_status", true);
            finish();
        } else {
            // A mismatch starts again from the first draw.
            firstDraw = null;
            hintView.setText(R.string.gesture_mismatch);
        }
    }

    private void unlock() {
        // Opens the main screen, then closes this one so back does not return to the lock.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onAuthResult(boolean success) {
        if (success) {
            unlock();
        } else {
            hintView.setText(R.string.gesture_fingerprint_failed);
        }
    }

    /**
     * A login finished on another screen also takes the user past this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        unlock();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGestureLogin(GestureLoginEvent event) {
        unlock();
    }

    /** Too many wrong fingers: the user logs in with the account instead. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockout(FingerprintDialogFragment.LockoutEvent event) {
        // This screen stays open under the login screen.
        startActivity(WebLoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posted on the EventBus when a login has succeeded.
     */
    public static class LoginSuccessEvent {
    }

    /**
     * Posted on the EventBus when a login by student number has succeeded.
     */
    public static class GestureLoginEvent {
    }
}
