/*
 * Connects ManageAppsActivity to its layout. The constructor finds each required view through the
 * Finder, stores it in the matching activity field, and wires the cancel and finish views to the
 * activity's cancel and resetMyApps. unbind reverses this by nulling the fields and removing both
 * click listeners, and it may be called only once.
 */
package com.brameza.xuepay.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brameza.xuepay.ui.widget.status.StatusLayout;

import brameza.commerce.R;

/**
 * Binds every view as required, and routes the cancel and finish clicks through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
public class ManageAppsActivityUnbinder<T extends ManageAppsActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View cancelView;

  private View finishView;

  public ManageAppsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is absent, and the quoted text names the field in that
    // failure message.
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.manage_apps_status_layout, "field 'mStatusView'", StatusLayout.class);
    // The cancel view is found once and used both for the field and for the click handler.
    view = finder.findRequiredView(source, R.id.manage_apps_cancel, "field 'mCancelView' and method 'cancel'");
    target.mCancelView = finder.castView(view, R.id.manage_apps_cancel, "field 'mCancelView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.manage_apps_title, "field 'mTitleView'", TextView.class);
    view = finder.findRequiredView(source, R.id.manage_apps_finish, "field 'mFinishView' and method 'resetMyApps'");
    target.mFinishView = finder.castView(view, R.id.manage_apps_finish, "field 'mFinishView'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetMyApps();
      }
    });
    target.mMyAppsView = finder.findRequiredViewAsType(source, R.id.manage_apps_my_apps, "field 'mMyAppsView'", RecyclerView.class);
    target.mAllAppsView = finder.findRequiredViewAsType(source, R.id.manage_apps_all_apps, "field 'mAllAppsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusView = null;
    target.mCancelView = null;
    target.mTitleView = null;
    target.mFinishView = null;
    target.mMyAppsView = null;
    target.mAllAppsView = null;

    // Removing the listener drops the handler's reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    finishView.setOnClickListener(null);
    finishView = null;

    this.target = null;
  }
}
