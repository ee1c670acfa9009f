/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each page's view as its own key
 * object.
 */
package brameza.commerce.views.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidanceAdapter extends PagerAdapter {
    private List<View> pageList;

    public GuidanceAdapter(List<View> pageList) {
        this.pageList = pageList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return pageList!=null?pageList.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageList.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(pageList.get(position),0);
        return pageList.get(position);
    }
}
