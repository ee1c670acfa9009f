// Stand-in for MTSortButton (fj.mtsortbutton.lib): pages of a button grid in a ViewPager, eight buttons
// (two rows of four) a page; each page is inflated from the given layout and filled by the IDynamicSore.
package fj.mtsortbutton.lib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.util.List;

public class DynamicSoreView extends LinearLayout {

    private static final int COLUMNS = 4, PAGE_SIZE = 8;

    private final ViewPager pager;
    private IDynamicSore iDynamicSore;
    private int layoutId;

    public DynamicSoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setiDynamicSore(IDynamicSore iDynamicSore) {
        this.iDynamicSore = iDynamicSore;
    }

    public DynamicSoreView setGridView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public void setNumColumns(GridView gridView) {
        gridView.setNumColumns(COLUMNS);
    }

    public void init(final List list) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                iDynamicSore.setGridView(page, position,
                        list.subList(position * PAGE_SIZE, Math.min(list.size(), (position + 1) * PAGE_SIZE)));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
