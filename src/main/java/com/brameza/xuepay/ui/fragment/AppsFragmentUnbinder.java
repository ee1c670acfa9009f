/*
 * Fills the apps page's view fields when constructed and wires the search button to openSearch and
 * the manage label to openManagement. Each click goes through a debouncing listener, so a quick
 * second tap is dropped. It must be built after the layout is inflated, because each required
 * lookup throws if its id is missing. unbind reverses the binding by clearing the fields,
 * detaching both listeners and dropping the target. A second call to unbind throws.
 */
package com.brameza.xuepay.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brameza.commerce.R;

// Generated code from Butter Knife. Do not modify!
public class AppsFragmentUnbinder<T extends AppsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's field is cleared.
   */
  private View searchClickView;

  private View manageClickView;

  public AppsFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.appsRvGroup = finder.findRequiredViewAsType(source, R.id.apps_rv_group, "field 'appsRvGroup'", RecyclerView.class);
    target.appsRefresh = finder.findRequiredViewAsType(source, R.id.apps_refresh, "field 'appsRefresh'", SmartRefreshLayout.class);
    // One lookup serves both the field cast and the click listener; the description names both in
    // any error message.
    view = finder.findRequiredView(source, R.id.apps_search, "field 'appsSearch' and method 'openSearch'");
    target.appsSearch = finder.castView(view, R.id.apps_search, "field 'appsSearch'", Button.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.apps_manage, "field 'appsManage' and method 'openManagement'");
    target.appsManage = finder.castView(view, R.id.apps_manage, "field 'appsManage'", TextView.class);
    manageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openManagement();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appsRvGroup = null;
    target.appsRefresh = null;
    target.appsSearch = null;
    target.appsManage = null;

    // Detaching the listeners drops their references to the target, so the page is no longer
    // reachable from these views.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    manageClickView.setOnClickListener(null);
    manageClickView = null;

    this.target = null;
  }
}
