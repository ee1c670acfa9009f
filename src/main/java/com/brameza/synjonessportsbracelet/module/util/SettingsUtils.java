/*
 * Helpers for showing and hiding the soft keyboard, reached through a lazily created single
 * instance.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设置通用方法类
 *
 */

public class SettingsUtils {
    private static SettingsUtils instance = null;

    public static SettingsUtils getInstance() {

        // The instance is created on the first call, and the same one is returned on every later
        // call.
        if (instance == null) {
            instance = new SettingsUtils();
        }
        return instance;
    }

    private SettingsUtils()
    {
        super();
    }

    /**
     * 判断系统输入法是否打开 并关闭
     * @param activity
     */
    public void closeSystemInput(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so when nothing has focus nothing is
        // hidden rather than dereferencing null.
        if( null != activity.getCurrentFocus() )
        {
            imm.hideSoftInputFromWindow( activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 指定控件获得焦点时显示系统输入法
     * @param activity
     */
    public void showSystemInput(Activity activity, View editText)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Shows the keyboard only when the given view already holds focus; otherwise the call does
        // nothing.
        if( activity.getCurrentFocus() == editText )
        {
            imm.showSoftInput(editText, 0);
        }
    }
}
