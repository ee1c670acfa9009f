/*
 * Binds a BannerHolder from the home_pager_view id: the constructor fetches the pager, resolves
 * two indicator colours through the theme and reads three pixel sizes. unbind clears only the
 * pager reference, and a repeated call throws.
 */
package brameza.commerce.views.home;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPager;

import brameza.commerce.R;

public final class BannerHolderUnbinder implements Unbinder {
  private BannerHolder holder;

  public BannerHolderUnbinder(BannerHolder holder, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.holder = holder;

    holder.pagerView = finder.findRequiredViewAsType(source, R.id.home_pager_view, "field 'pagerView'", UltraViewPager.class);
    holder.indicatorNormalColor = Utils.getColor(res, theme, R.color.indicator_normal);
    holder.indicatorFocusColor = Utils.getColor(res, theme, R.color.indicator_selected);
    // getDimensionPixelSize rounds to whole pixels and keeps at least one pixel for a nonzero
    // size.
    holder.indicatorRadius = res.getDimensionPixelSize(R.dimen.indicator_radius);
    holder.indicatorBottomMargin = res.getDimensionPixelSize(R.dimen._10dp);
    holder.indicatorPadding = res.getDimensionPixelSize(R.dimen.indicator_padding);
  }

  @Override public void unbind() {
    BannerHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    // The colour and size fields are plain ints, so only the view needs releasing; this.holder is
    // cleared after it so that a repeated call throws.
    holder.pagerView = null;

    this.holder = null;
  }
}
