/*
 * Shows the splash layout and loads the school profile's splash logo with Glide when one is set.
 * After SPLASH_TIME it opens either the gesture unlock screen or the main screen, then finishes.
 * The delayed start is posted on a Handler and removed in onDestroy, so leaving early launches
 * nothing.
 */
package brameza.commerce.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brameza.xuepay.app.AppStore;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.support.fingerprint.FingerprintStore;
import com.brameza.xuepay.ui.activity.MainActivity;

import brameza.commerce.R;
import brameza.commerce.model.UserMe;
import brameza.commerce.session.AppConfig;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.PreferenceUtils;

/**
 * 启动页: shows the school's splash logo for a moment, then opens the main screen.
 */
public class SplashActivity extends BaseDaggerActivity {

    /**
     * Milliseconds the splash stays up before openMain runs.
     */
    private static final long SPLASH_TIME = 2000;

    FingerprintStore accountService;
    AppStore appStore;
    TokenStore tokenStore;

    private final Handler handler = new Handler();
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            // A signed-in user with the gesture lock or the fingerprint on unlocks first.
            UserMe user = UserSessionManager.getInstance().getCurrentUser();
            String sno = user.getUserSno();
            // The user counts as locked when signed in and either the gesture switch is on with a
            // gesture saved under this student number, or fingerprint unlock is enabled for the
            // account. Because && binds tighter than ||, the gesture pair is tested as one term.
            boolean locked = AppConfig.isLoggedIn()
                    && (PreferenceUtils.getBoolean("gesture_status") && appStore.contains(sno, GestureLoginActivity.GESTURE_KEY)
                    || accountService.isEnabled(user.getAccount(), sno));
            startActivity(new Intent(SplashActivity.this, locked ? GestureLoginActivity.class : MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String logo = AppConfig2.getInstance().schoolProfile.getSplashLogo();
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(this).load(logo).into((ImageView) findViewById(R.id.splash_logo));
        }
        handler.postDelayed(openMain, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
