/*
 * Binds an AdvertHolder: the constructor looks up the ultra_viewpager view in source as an
 * UltraViewPager, then copies indicator colours and pixel sizes from resources into the holder.
 * unbind later drops the view reference. All binding happens in the constructor, so unbind runs
 * after it, and only once.
 */
package brameza.commerce.views.home;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPager;

import brameza.commerce.R;

public final class AdvertHolderUnbinder implements Unbinder {
  private AdvertHolder holder;

  public AdvertHolderUnbinder(AdvertHolder holder, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.holder = holder;

    holder.pagerView = finder.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'pagerView'", UltraViewPager.class);
    // Colours are resolved against the passed theme; the three dimensions come back as whole
    // pixels.
    holder.indicatorNormalColor = Utils.getColor(res, theme, R.color.indicator_normal);
    holder.indicatorFocusColor = Utils.getColor(res, theme, R.color.indicator_selected);
    holder.indicatorRadius = res.getDimensionPixelSize(R.dimen.indicator_radius);
    holder.indicatorBottomMargin = res.getDimensionPixelSize(R.dimen._10dp);
    holder.indicatorPadding = res.getDimensionPixelSize(R.dimen.indicator_padding);
  }

  @Override public void unbind() {
    AdvertHolder holder = this.holder;
    // A second unbind finds holder already null and throws instead of passing silently.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.pagerView = null;

    this.holder = null;
  }
}
