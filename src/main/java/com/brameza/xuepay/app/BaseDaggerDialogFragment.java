package com.brameza.xuepay.app;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;

import brameza.commerce.R;

/**
 * Base of the dialogs whose stores the app hands in when they attach.
 */
public class BaseDaggerDialogFragment extends AppCompatDialogFragment {

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so the stores are set before the rest of the lifecycle
        // runs. The application context keeps them from holding the activity.
        XuePayApp.inject(this, context.getApplicationContext());
        super.onAttach(context);
    }

    public int getDialogThemeColor() {
        return ContextCompat.getColor(getContext(), R.color.app_theme_color);
    }
}
