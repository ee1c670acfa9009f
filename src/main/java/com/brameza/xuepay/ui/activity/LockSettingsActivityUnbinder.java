/*
 * Connects the lock settings screen's title bar, two switches and two clickable views to a
 * LockSettingsActivity, and disconnects them again. The constructor finds each view by id and
 * stores the switches in the activity's fields. It routes switch changes to toggleGesture or
 * toggleFingerprint and clicks to modifyGesture or cancel. The four listener views are also kept
 * in private fields so that unbind can detach their listeners after nulling the activity's fields.
 */
package com.brameza.xuepay.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;

public class LockSettingsActivityUnbinder<T extends LockSettingsActivity> implements Unbinder {
  protected T target;

  public LockSettingsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.lock_settings_title_bar, "field 'mTitleBar'", ViewGroup.class);
    view = finder.findRequiredView(source, R.id.lock_settings_gesture_switch, "field 'mGestureView' and method 'toggleGesture'");
    // castView checks that the found view is a SwitchCompat and throws otherwise, which also makes
    // the CompoundButton cast below succeed because SwitchCompat extends it.
    target.mGestureView = finder.castView(view, R.id.lock_settings_gesture_switch, "field 'mGestureView'", SwitchCompat.class);
    gestureSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.toggleGesture(buttonView, isChecked);
        }
    });
    view = finder.findRequiredView(source, R.id.lock_settings_fingerprint_switch, "field 'mFingerprintView' and method 'toggleFingerprint'");
    target.mFingerprintView = finder.castView(view, R.id.lock_settings_fingerprint_switch, "field 'mFingerprintView'", SwitchCompat.class);
    fingerprintSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.toggleFingerprint(buttonView, isChecked);
        }
    });
    view = finder.findRequiredView(source, R.id.lock_settings_gesture_settings, "method 'modifyGesture'");
    gestureSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.modifyGesture();
        }
    });
    view = finder.findRequiredView(source, R.id.lock_settings_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.cancel();
        }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mGestureView = null;
    target.mFingerprintView = null;

    ((CompoundButton) gestureSwitchView).setOnCheckedChangeListener(null);
    gestureSwitchView = null;
    ((CompoundButton) fingerprintSwitchView).setOnCheckedChangeListener(null);
    fingerprintSwitchView = null;
    gestureSettingsView.setOnClickListener(null);
    gestureSettingsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }

  private View cancelView, fingerprintSwitchView, gestureSettingsView, gestureSwitchView;
}
