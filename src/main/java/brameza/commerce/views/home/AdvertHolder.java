/*
 * A RecyclerView row holder for a paged advert area. Butter Knife fills in its UltraViewPager and
 * the indicator radius, bottom margin and padding, plus a red focus colour and a gray normal
 * colour; the constructor only passes the row view up.
 */
package brameza.commerce.views.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.tmall.ultraviewpager.UltraViewPager;

import brameza.commerce.R;

final class AdvertHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pager_view) UltraViewPager pagerView;

    @BindDimen(R.dimen.indicator_radius) int indicatorRadius;
    @BindDimen(R.dimen.indicator_bottom_margin) int indicatorBottomMargin;
    @BindDimen(R.dimen.indicator_padding) int indicatorPadding;

    @BindColor(R.color.red) int indicatorFocusColor;
    @BindColor(R.color.gray) int indicatorNormalColor;

    protected AdvertHolder(View itemView) {
        super(itemView);
    }

}
