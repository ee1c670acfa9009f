/*
 * Abstract base for centered dialogs whose content a subclass supplies through getDialogView().
 * onCreate installs that view, then sizes the window to wrap it at the screen center with the
 * background dimmed.
 */
package com.brameza.synjonessportsbracelet.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brameza.synjonessportsbracelet.R;

public abstract class MyCustomCenterDialog extends AlertDialog {

    private Activity ctx;

    protected MyCustomCenterDialog(@NonNull Context context) {
        this(context, R.style.CustomCenterDialog);
    }

    protected MyCustomCenterDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        // Requires an Activity context; any other Context fails this cast.
        ctx = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per dialog instance, so getDialogView is asked for its view only on
        // first creation.
        setContentView(getDialogView());
        initWindow();
    }

    /**
     * initialize window, 初始化窗口
     */
    private void initWindow(){
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Plain assignment replaces every window flag the theme set, leaving only the dim-behind
        // flag.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(attributes);
    }

    /**
     * abstract method that implement dialog layout, 抽象类，实现Dialog布局
     */
    protected abstract View getDialogView();

}
