/*
 * Overlay that covers content while data loads and then shows one outcome. The outcome is a
 * loading layout, a failure layout with a timeout or a data-error child, or an empty-data layout.
 * Each show method makes the whole view visible if it was GONE, turns its own sub-layout on and
 * the others off, and updates the isLoading and isShowNullView flags that callers can query. hide
 * collapses the whole view once real data is ready.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;

/**
 * 状态控制类
 * 数据加载的时候，显示加载view
 * 加载中可以显示加载中布局,
 * 加载完成可以通过不同的状态,显示未加载完成的布局(如超时,数据出错)
 * 或显示加载已完成并无数据的布局
 */
public class SportsLoadingStateView extends FrameLayout {

    private TextView mDataNullTv;
    private View mDataNullLayout;
    private TextView mDataFailureTv;
    private View mDataErrorView;
    private View mStateLayout;
    private View mLoadingLayout;
    private TextView mLoadingText;
    private LinearLayout mState_FailureLayout;
    private View mTimeOutView;
    private boolean isLoading;
    private FrameLayout fl;
    private boolean isShowNullView;

    public SportsLoadingStateView(Context context) {
        this(context, null);
    }

    public SportsLoadingStateView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor, so every constructor path
        // inflates the layout through init.
        this(context, attrs, -1);
    }

    public SportsLoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With this view as root, inflate attaches the layout and returns this view, so the
        // lookups below search the inflated children.
        mStateLayout = inflate(context, R.layout.view_loading_state_sports, this);
        fl = mStateLayout.findViewById(R.id.fl);
        mLoadingLayout = mStateLayout.findViewById(R.id.state_loading_layout);
        mLoadingText = mStateLayout.findViewById(R.id.tv_loading);
        mState_FailureLayout = mStateLayout.findViewById(R.id.state_failure);
        mTimeOutView = mStateLayout.findViewById(R.id.state_timeout);
        mDataErrorView = mStateLayout.findViewById(R.id.state_data_error);
        mDataFailureTv = mStateLayout.findViewById(R.id.load_failure_text);
        mDataNullLayout = mStateLayout.findViewById(R.id.state_data_null_layout);
        mDataNullTv = mStateLayout.findViewById(R.id.state_null_tv);
    }

    /**
     * 显示加载中layout
     */
    public void showLoadingView() {
        if(View.GONE == getVisibility()){
            setVisibility(View.VISIBLE);
        }
        // The loading text is not reset here, so text set earlier by showLoaginingView or
        // setLodingText stays until changed again.
        mLoadingLayout.setVisibility(View.VISIBLE);
        isLoading = true;
        isShowNullView = false;
        // Hiding the failure parent also hides its timeout and data-error children, whose own
        // visibility is left unchanged.
        mState_FailureLayout.setVisibility(View.GONE);
        mDataNullLayout.setVisibility(View.GONE);
    }
    /**
     * 显示登录中layout
     */
    public void showLoaginingView() {
        if(View.GONE == getVisibility()){
            setVisibility(View.VISIBLE);
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Fixed text that overrides anything set earlier through setLodingText.
        mLoadingText.setText("登录中");
        isLoading = true;
        isShowNullView = false;
        mState_FailureLayout.setVisibility(View.GONE);
        mDataNullLayout.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return isLoading;
    }



    public boolean isShowNullView() {
        return isShowNullView;
    }

    /**
     * 显示加载超时页面 timeout
     */
    public void showTimeOutView() {
        if(View.GONE == getVisibility()){
            setVisibility(View.VISIBLE);
            // Only this show method forces a redraw after the view becomes visible.
            invalidate();
        }
        isLoading = false;
        isShowNullView = false;
        mState_FailureLayout.setVisibility(View.VISIBLE);
        mTimeOutView.setVisibility(View.VISIBLE);
        // One failure TextView is shared, so each failure method rewrites its text for its own
        // case.
        mDataFailureTv.setText(R.string.state_timeout);
        mLoadingLayout.setVisibility(View.GONE);
        mDataErrorView.setVisibility(View.GONE);
        mDataNullLayout.setVisibility(View.GONE);
    }

    /**
     * 数据出错页面 data_error
     */
    public void showDataErrorView() {
        if (View.GONE == getVisibility()) {
            setVisibility(View.VISIBLE);
        }
        isLoading = false;
        isShowNullView = false;
        mState_FailureLayout.setVisibility(View.VISIBLE);
        mDataErrorView.setVisibility(View.VISIBLE);
        mDataFailureTv.setText(R.string.state_failure);
        mLoadingLayout.setVisibility(View.GONE);
        // Both failure children sit inside the same failure layout, so each failure method hides
        // the other child.
        mTimeOutView.setVisibility(View.GONE);
        mDataNullLayout.setVisibility(View.GONE);
    }

    /**
     * 数据为空页面
     */
    public void showDataNullView(int textId) {
        if (View.GONE == getVisibility()) {
            setVisibility(View.VISIBLE);
        }
        isLoading = false;
        isShowNullView = true;
        mDataNullLayout.setVisibility(View.VISIBLE);
        // textId is a string resource id, so it goes to setText(int).
        mDataNullTv.setText(textId);
        mState_FailureLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 关闭页面(数据加载完成,并有数据时,需要调用此方法 隐藏此view)
     */
    public void hide() {
        // The flags are left as they were, so isLoading can still return true after hide.
        setVisibility(View.GONE);
    }

    public void setLodingText(String lodingText) {
        mLoadingText.setText(lodingText);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inner fl container rather than this FrameLayout, so the overlay's visible
        // background changes while the view's own background stays the same.
        fl.setBackgroundColor(color);
    }
}
