/*
 * Shows the gesture-lock and fingerprint-unlock switches and writes each toggle straight to its
 * store. onCreate binds the views and then reads both stores to set the switches' starting state.
 * The gesture flag is one global preference under "gesture_status". Fingerprint state is kept per
 * account and student number. Turning the gesture lock on for a user with no saved gesture opens
 * GestureLoginActivity to set one.
 */
package com.brameza.xuepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brameza.xuepay.support.UserSession;
import com.brameza.xuepay.support.fingerprint.FingerprintStore;

import brameza.commerce.R;
import brameza.commerce.domian.KeyValueStore;
import brameza.commerce.model.UserMe;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.views.BaseDaggerActivity;
import brameza.commerce.views.GestureLoginActivity;

/**
 * 安全设置: turns the gesture lock and the fingerprint unlock of the current user on or off.
 */
public class LockSettingsActivity extends BaseDaggerActivity {

    /**
     * Package-visible, set from outside this class; fingerprintRepository must be set before
     * onCreate, which reads it.
     */
    UserSession settingsStore;
    FingerprintStore fingerprintRepository;
    KeyValueStore gestureRepository;

    ViewGroup mTitleBar;
    SwitchCompat mGestureView;
    SwitchCompat mFingerprintView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xp_activity_lock_settings);
        // Must come before the next lines, which use the bound view fields that are null until
        // now.
        unbinder = ButterKnife.bind(this);
        mTitleBar.setBackgroundColor(getPrimaryColor());
        // The gesture flag is not keyed by user, unlike the fingerprint state and the saved
        // gesture itself.
        mGestureView.setChecked(PreferenceUtils.getBoolean("gesture_status"));
        UserMe user = UserSessionManager.getInstance().getCurrentUser();
        mFingerprintView.setChecked(fingerprintRepository.isEnabled(user.getAccount(), user.getUserSno()));
    }

    void toggleGesture(CompoundButton button, boolean checked) {
        // The flag is saved before the gesture check, so it stays on whatever happens on the
        // gesture screen.
        PreferenceUtils.putBoolean("gesture_status", checked);
        // Turning the lock on without a gesture kept asks for one.
        String sno = UserSessionManager.getInstance().getCurrentUser().getUserSno();
        // Saved gestures are looked up by student number under GESTURE_KEY.
        if (checked && !gestureRepository.contains(sno, GestureLoginActivity.GESTURE_KEY)) {
            modifyGesture();
        }
    }

    void toggleFingerprint(CompoundButton button, boolean checked) {
        UserMe user = UserSessionManager.getInstance().getCurrentUser();
        if (checked) {
            fingerprintRepository.enable(user.getAccount(), user.getUserSno());
        } else {
            fingerprintRepository.disable(user.getAccount(), user.getUserSno());
        }
    }

    void modifyGesture() {
        // Also reached from toggleGesture when the lock is turned on with no gesture saved.
        startActivity(new Intent(this, GestureLoginActivity.class).putExtra(GestureLoginActivity.EXTRA_SET, true));
    }

    void cancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound views before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
