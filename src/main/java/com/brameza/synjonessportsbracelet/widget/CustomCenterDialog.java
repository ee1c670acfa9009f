/*
 * Builds a centered alert dialog from one inflated layout with an optional title, content text and
 * left and right buttons, which callers reveal and fill in through chainable setters. The layout
 * is inflated and its views are looked up in the constructor, so the setters may be called before
 * the dialog is shown. onCreate then installs that view and registers listeners that dim the host
 * activity's window while the dialog is visible and restore it on dismiss. The context passed in
 * must be an Activity.
 */
package com.brameza.synjonessportsbracelet.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;

public class CustomCenterDialog extends AlertDialog {

    private Activity mCtx;
    private View view;
    private View vTitleLine;
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnLeft;
    private Button btnRight;
    private View vBtnline;


    public CustomCenterDialog(Context context) {
        this(context, -1);
    }

    public CustomCenterDialog(Context context, int theme) {
        super(context, theme);
        // The cast requires an Activity context, because that activity's window is dimmed while
        // the dialog shows; any other Context throws ClassCastException here.
        mCtx = (Activity) context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the view inflated in init(), so any text and click listeners set through the
        // setters before show() are kept.
        setContentView(view);
        Log.i("hahahh","我是哈哈哈哈");
        initBackground();
    }

    /**
     * A Dialog holds a single show listener and a single dismiss listener, so registering these
     * here replaces any that a caller set before the first show.
     */
    private void initBackground() {

        //set the transparency of the activity when displaying dialog(设置弹出dialog时活动的透明度)
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Lowers the alpha of the host activity's window, not the dialog's own, to 0.8;
                // the dismiss listener below sets it back to a fully opaque 1.0.
                android.view.WindowManager.LayoutParams lp = mCtx.getWindow().getAttributes();
                lp.alpha = 0.8f;
                mCtx.getWindow().setAttributes(lp);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                android.view.WindowManager.LayoutParams lp = mCtx.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mCtx.getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Initialize the public dialog box(初始化公用对话框)
     */
    private void init() {
        // dialog(实例化dialog布局)
        view = View.inflate(mCtx, R.layout.dialog_custom_center, null);

        // Initialize dialog button(初始化dialog按钮)
        btnLeft = (Button) view.findViewById(R.id.dialog_btn_left);
        btnRight = (Button) view.findViewById(R.id.dialog_btn_right);

        // title and contents (初始化标题 和 内容)
        tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        tvContent = (TextView) view.findViewById(R.id.dialog_tv_content);


        vTitleLine = view.findViewById(R.id.dialog_title_line);// Dialog title line that divides the middle (dialog 标题中间区分的线)
        vBtnline = view.findViewById(R.id.dialog_btnline);// Dialog button middle division line/dialog 标题按钮中间区分的线
    }

    public CustomCenterDialog setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public CustomCenterDialog setTitleLineVisible(int visibility) {
        vTitleLine.setVisibility(visibility);
        return this;
    }

    public CustomCenterDialog setContent(String content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        return this;
    }

    public CustomCenterDialog setLeftButton(String text, View.OnClickListener click) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText(text);
        btnLeft.setOnClickListener(click);
        return this;
    }

    public CustomCenterDialog setRightButton(String text, View.OnClickListener click) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(text);
        // The divider between the buttons becomes visible only once a right button is set; a left
        // button alone leaves the divider as the layout defines it.
        vBtnline.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(click);
        return this;
    }

    public CustomCenterDialog setContentCenter() {
        tvContent.setGravity(Gravity.CENTER);
        return this;
    }

}
