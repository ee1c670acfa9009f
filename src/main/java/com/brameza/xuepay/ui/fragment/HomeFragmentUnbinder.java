/*
 * Fills seven view fields of the home page and wires three clicks: scan, pay code and search. It
 * also copies one string resource into navAllText. The search view gets no field; it is only kept
 * so that its listener can be removed. Each click goes through a debouncing listener, so a quick
 * second tap is dropped. unbind clears the view fields and the listeners and drops the target, and
 * a second call throws. navAllText is left alone, since it holds text rather than a view.
 */
package com.brameza.xuepay.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brameza.xuepay.ui.widget.HomeToolbarLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brameza.commerce.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View searchClickView;

  private View payCodeClickView;

  private View scanClickView;

  /**
   * res is used only to read navAllText.
   */
  public HomeFragmentUnbinder(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    target.mToolbarLayout = finder.findRequiredViewAsType(source, R.id.home_toolbar, "field 'mToolbarLayout'", HomeToolbarLayout.class);
    target.mBackgroundView = finder.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundView'", SimpleDraweeView.class);
    // One lookup serves both the field cast and the click listener.
    view = finder.findRequiredView(source, R.id.home_scan, "field 'mScanView' and method 'openScan'");
    target.mScanView = finder.castView(view, R.id.home_scan, "field 'mScanView'", ImageButton.class);
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openScan();
      }
    });
    view = finder.findRequiredView(source, R.id.home_pay_code, "field 'mPayCodeView' and method 'openPayCode'");
    target.mPayCodeView = finder.castView(view, R.id.home_pay_code, "field 'mPayCodeView'", ImageButton.class);
    payCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPayCode();
      }
    });
    target.mNewsView = finder.findRequiredViewAsType(source, R.id.home_news, "field 'mNewsView'", RecyclerView.class);
    target.mMenuView = finder.findRequiredViewAsType(source, R.id.menu, "field 'mMenuView'", RecyclerView.class);
    target.mRefreshView = finder.findRequiredViewAsType(source, R.id.home_refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    // Bound for its click only; the description names no field.
    view = finder.findRequiredView(source, R.id.home_search, "method 'openSearch'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSearch();
      }
    });

    // Resolved once at bind time, so the text keeps the configuration that was current at binding.
    target.navAllText = res.getString(R.string.all_text);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarLayout = null;
    target.mBackgroundView = null;
    target.mScanView = null;
    target.mPayCodeView = null;
    target.mNewsView = null;
    target.mMenuView = null;
    // navAllText is not cleared; it holds a String and no view.
    target.mRefreshView = null;

    // Detaching the listeners drops their references to the target.
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    payCodeClickView.setOnClickListener(null);
    payCodeClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;

    this.target = null;
  }
}
