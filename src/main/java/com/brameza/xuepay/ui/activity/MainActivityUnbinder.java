/*
 * Wires a MainActivity's content container and its four bottom tabs. Each tab id is looked up
 * twice: once as a plain View whose debounced click calls onTabSelect with the clicked view, and
 * once as a TabItemView collected into mTabViews. unbind clears the activity's fields, then
 * detaches the four click listeners held in private fields; a second call throws.
 */
package com.brameza.xuepay.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.brameza.xuepay.ui.widget.tab.TabItemView;

import brameza.commerce.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContentView = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mContentView'", ViewGroup.class);
    view = finder.findRequiredView(source, R.id.main_tab_home, "method 'onTabSelect'");
    homeTabView = view;
    // All four tabs share onTabSelect, so the view argument v is what tells the handler which tab
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTabSelect(v);
        }
    });
    view = finder.findRequiredView(source, R.id.main_tab_apps, "method 'onTabSelect'");
    appsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTabSelect(v);
        }
    });
    view = finder.findRequiredView(source, R.id.main_tab_message, "method 'onTabSelect'");
    messageTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTabSelect(v);
        }
    });
    view = finder.findRequiredView(source, R.id.main_tab_personal, "method 'onTabSelect'");
    personalTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTabSelect(v);
        }
    });
    // The list keeps the order home, apps, message, personal, so index 0 is home and index 3 is
    // personal; each second lookup of an id in the same source returns the view that already got
    // the click listener.
    target.mTabViews = Utils.listOf(
        finder.<TabItemView>findRequiredViewAsType(source, R.id.main_tab_home, "field 'mTabViews'", TabItemView.class),
        finder.<TabItemView>findRequiredViewAsType(source, R.id.main_tab_apps, "field 'mTabViews'", TabItemView.class),
        finder.<TabItemView>findRequiredViewAsType(source, R.id.main_tab_message, "field 'mTabViews'", TabItemView.class),
        finder.<TabItemView>findRequiredViewAsType(source, R.id.main_tab_personal, "field 'mTabViews'", TabItemView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentView = null;
    target.mTabViews = null;

    // Detaching the listeners removes their references to the activity, which the views would
    // otherwise keep.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    appsTabView.setOnClickListener(null);
    appsTabView = null;
    messageTabView.setOnClickListener(null);
    messageTabView = null;
    personalTabView.setOnClickListener(null);
    personalTabView = null;

    this.target = null;
  }

  private View appsTabView, homeTabView, messageTabView, personalTabView;
}
