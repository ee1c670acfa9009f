/*
 * Feeds a ViewPager the fragments given to setItems, one page per list entry, in list order.
 */
package com.brameza.synjonessportsbracelet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the week sport details, one fragment per week.
 */
public class SportDetailVPAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> items = new ArrayList<>();

    public SportDetailVPAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(ArrayList<Fragment> items) {
        // The caller's list is held as it is, not copied, so the caller should not change it
        // afterwards without calling setItems again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Called when the pager needs the fragment for a position; position runs from 0 to
        // getCount minus one.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
