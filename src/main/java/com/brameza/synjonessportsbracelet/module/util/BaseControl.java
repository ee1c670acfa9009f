/*
 * Base LinearLayout for custom views: both constructors keep the context, fetch a LayoutInflater,
 * and then call the subclass's initView to build its content.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 控件基类
 * @describe 所有自定义控件继承此类
 * @describe 通用控件处理方法
 *
 */
public abstract class BaseControl extends LinearLayout {

    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseControl(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Skipped in the layout editor preview. It runs inside the superclass constructor, before
        // subclass field initializers, so initView must not rely on them.
        if (!isInEditMode()) {
            initView();
        }
    }

    public BaseControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!isInEditMode()) {
            initView();
        }
    }

    /**
     * 初始化
     * @describe 子类必须重写此方法， 初始化控件
     */
    protected abstract void initView();

}
