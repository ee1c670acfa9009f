/*
 * Inflates the settings layout, binds its toolbar and coordinator layout in onCreate and releases
 * them in onDestroy; it holds no other state or logic.
 */
package com.brameza.xuepay.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import brameza.commerce.R;
import brameza.commerce.views.BaseActivity;

/**
 * 设置界面: a coordinator layout under the settings toolbar (SettingsActivityUnbinder binds both).
 */
public class SettingsActivity extends BaseActivity {

    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xp_activity_settings);
        // Kept so onDestroy can clear the bound views.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
