/*
 * List row that shows an app's name, its icon (loaded from the portal URL plus the app's icon
 * path) and a check mark for its selection. A tap flips the bound SelectableAppResult and posts it
 * on EventBus. Every attached row receives the post on the main thread, and each row holding an
 * app with the same id updates its own copy and its check mark. This keeps several rows showing
 * one app in sync, including the row that posted. Views are bound in onFinishInflate, and the bus
 * registration follows attach and detach.
 */
package com.brameza.xuepay.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Objects;
import com.brameza.xuepay.event.EntityHolder;
import com.brameza.xuepay.entity.SelectableAppResult;
import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理应用的列表项
 */
public class ManageAppItemView extends ConstraintLayout {

    @BindView(R.id.item_manage_app_state) CheckedTextView mStateView;
    @BindView(R.id.item_manage_app_icon) SimpleDraweeView mIconView;
    @BindView(R.id.item_manage_app_text) TextView mTextView;

    /**
     * Null until setApp is called; updateViews and the event handler do nothing while it is null.
     */
    private SelectableAppResult app;

    public ManageAppItemView(Context context) {
        this(context, null);
    }

    public ManageAppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flips relative to the displayed check mark rather than the app's flag. The mark itself is
     * updated when this row receives its own posted event in onAppStateChanged.
     */
    @OnClick void toggleState() {
        boolean selected = !mStateView.isChecked();
        app.setSelected(selected);

        //通知UI
        EventBus.getDefault().post(new EntityHolder<>(app));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStateChanged(EntityHolder<SelectableAppResult> holder) {
        SelectableAppResult item = holder.entity;
        // Rows match by app id; Guava's Objects.equal treats two null ids as equal.
        if (app == null || !Objects.equal(app.getApp().getId(), item.getApp().getId())) {
            return;
        }

        boolean selected = item.isSelected();
        app.setSelected(selected);
        mStateView.setChecked(selected);
    }

    public void setApp(SelectableAppResult app) {
        this.app = app;
        updateViews();
    }

    public SelectableAppResult getApp() {
        return app;
    }

    /**
     * Changes only the check mark; the app's selected flag is left as it was.
     */
    public void setChecked(boolean checked) {
        mStateView.setChecked(checked);
    }

    private void updateViews() {
        if (app == null) return;

        mStateView.setChecked(app.isSelected());
        mTextView.setText(app.getApp().getAppName());

        String icon = ApiConfig.getPortalUrl() + app.getApp().getPciUrl();
        mIconView.setImageURI(icon);
    }
}
