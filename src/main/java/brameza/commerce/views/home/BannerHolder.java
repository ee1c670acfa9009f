/*
 * A RecyclerView row holder for a paged banner. It binds the same pager id and indicator
 * dimensions as AdvertHolder, but uses white for the focus colour and white_50 for the normal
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

final class BannerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pager_view) UltraViewPager pagerView;

    @BindDimen(R.dimen.indicator_radius) int indicatorRadius;
    @BindDimen(R.dimen.indicator_bottom_margin) int indicatorBottomMargin;
    @BindDimen(R.dimen.indicator_padding) int indicatorPadding;

    @BindColor(R.color.white) int indicatorFocusColor;
    @BindColor(R.color.white_50) int indicatorNormalColor;

    protected BannerHolder(View itemView) {
        super(itemView);
    }

}
