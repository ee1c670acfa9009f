/*
 * Binds the campus card screen's views, its back-button click and its indicator resources onto a
 * CampusCardActivity, and later undoes the view and listener bindings. The constructor looks up
 * each view by id in source through the Finder and writes it straight into the activity's fields,
 * then reads colours and pixel sizes from res and theme. The unbinder keeps target and the back
 * button view so that unbind can null the activity's view fields and detach the click listener. A
 * second call to unbind throws.
 */
package com.brameza.xuepay.ui.activity;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brameza.xuepay.ui.widget.CampusCardToolbarLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import brameza.commerce.R;

public class CampusCardActivityUnbinder<T extends CampusCardActivity> implements Unbinder {
  protected T target;

  public CampusCardActivityUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view there
    // has a different type, so a layout missing any of these ids cannot be bound.
    target.toolbarLayout = finder.findRequiredViewAsType(source, R.id.campus_card_toolbar, "field 'toolbarLayout'", CampusCardToolbarLayout.class);
    target.toolbarBg = finder.findRequiredViewAsType(source, R.id.campus_card_bg, "field 'toolbarBg'", ImageView.class);
    target.cardsAccountTab = finder.findRequiredViewAsType(source, R.id.cards_account_tab, "field 'cardsAccountTab'", TabLayout.class);
    target.cardsAccountVp = finder.findRequiredViewAsType(source, R.id.cards_account_vp, "field 'cardsAccountVp'", ViewPager.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.cards_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.card_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.cardViewPager = finder.findRequiredViewAsType(source, R.id.card_viewPager, "field 'cardViewPager'", UltraViewPager.class);
    target.campusCardsPager = finder.findRequiredViewAsType(source, R.id.campus_cards_pager, "field 'campusCardsPager'", RelativeLayout.class);
    target.cardTitle = finder.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    target.campusToolbar = finder.findRequiredViewAsType(source, R.id.campus_toolbar, "field 'campusToolbar'", RelativeLayout.class);
    target.campusAppbar = finder.findRequiredViewAsType(source, R.id.campus_appbar, "field 'campusAppbar'", AppBarLayout.class);
    // The back button is kept only as a View because only its click is bound; the debouncing
    // listener drops a click that arrives before it re-enables itself after the previous one, so a
    // quick double tap does not call close twice.
    view = finder.findRequiredView(source, R.id.campus_back, "method 'close'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
    });

    // Indicator colours and sizes are resolved once, at bind time, with the passed theme used for
    // the colours; getDimensionPixelSize rounds to whole pixels, so for example 4dp at density 2.0
    // gives 8.
    target.indicatorNormalColor = Utils.getColor(res, theme, R.color.indicator_normal);
    target.indicatorFocusColor = Utils.getColor(res, theme, R.color.indicator_selected);
    target.indicatorRadius = res.getDimensionPixelSize(R.dimen.indicator_radius);
    target.indicatorBottomMargin = res.getDimensionPixelSize(R.dimen._10dp);
    target.indicatorPadding = res.getDimensionPixelSize(R.dimen.indicator_padding);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it makes a second unbind fail loudly instead of
    // working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared; the int indicator values stay on the activity.
    target.toolbarLayout = null;
    target.toolbarBg = null;
    target.cardsAccountTab = null;
    target.cardsAccountVp = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.cardViewPager = null;
    target.campusCardsPager = null;
    target.cardTitle = null;
    target.campusToolbar = null;
    target.campusAppbar = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;


    this.target = null;
  }

  private View backButtonView;
}
