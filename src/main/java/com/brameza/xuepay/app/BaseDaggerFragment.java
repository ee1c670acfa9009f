package com.brameza.xuepay.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import brameza.commerce.R;

/**
 * Base of the tab pages whose stores the app hands in when they attach.
 */
public class BaseDaggerFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        // As in BaseDaggerDialogFragment: stores are set before super.onAttach, using the
        // application context.
        XuePayApp.inject(this, context.getApplicationContext());
        super.onAttach(context);
    }

    public int getThemeColor() {
        return ContextCompat.getColor(getContext(), R.color.app_theme_color);
    }

    public void openActivity(Class<?> activityClass) {
        // Call this only while attached; getActivity() is null otherwise.
        startActivity(new Intent(getActivity(), activityClass));
    }
}
