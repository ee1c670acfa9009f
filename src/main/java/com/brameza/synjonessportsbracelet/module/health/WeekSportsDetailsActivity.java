/*
 * Shows four weekly sport-detail pages in a swipeable pager with a date-range tab strip, opening
 * on the current week. initViews builds the fragments and the tab labels through initViewPager,
 * attaches the fragments to the pager, links the tab strip and then calls initTabTitle, which
 * needs both the labels in titlesDate and the tabs created by setupWithViewPager. Index 3 is the
 * current week throughout: it is the pager's starting page, the tab highlighted at start and the
 * last label once the list is reversed.
 */
package com.brameza.synjonessportsbracelet.module.health;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.adapter.SportDetailVPAdapter;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 描述：周运动详情
 */
public class WeekSportsDetailsActivity extends BaseActivity {
    TitleBar titleBar;
    TabLayout tabLayoutSportDetails;
    ViewPager viewPagerSportDetails;
    private SportDetailVPAdapter mPagerAdapter;
    /**
     * Four "MM.dd~MM.dd" labels, oldest week first once initViewPager reverses them; entry i
     * labels tab i.
     */
    private List<String> titlesDate;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_week_sports_details;
    }

    @Override
    protected void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tabLayoutSportDetails = (TabLayout) findViewById(R.id.tab_layout_sport_details);
        viewPagerSportDetails = (ViewPager) findViewById(R.id.view_pager_sport_details);
        initTitleBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mPagerAdapter = new SportDetailVPAdapter(fragmentManager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        initViewPager(fragments);
        mPagerAdapter.setItems(fragments);
        viewPagerSportDetails.setAdapter(mPagerAdapter);
        // A limit of 3 around any of the four pages keeps every page's fragment alive while
        // swiping.
        viewPagerSportDetails.setOffscreenPageLimit(3);
        // Opens on the last page, which carries the current week's label.
        viewPagerSportDetails.setCurrentItem(3);
        tabLayoutSportDetails.setupWithViewPager(viewPagerSportDetails);
        // Must run after setupWithViewPager, because the tabs it decorates are created there.
        initTabTitle();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton titleBarButton) {

    }

    private void initTitleBar() {
        setLeftButtonImage(R.drawable.ic_title_back);
        setViewTitle("周运动详情");
        setLeftButtonBack();
    }

    private void initViewPager(List<Fragment> fragments) {
        // Page i receives the value i under "date_key_for_sport_detail", so the pages get 0 to 3
        // in adapter order.
        for (int i = 0; i <= 3; i++) {
            FragmentWeekSportDetailsContent fragment = new FragmentWeekSportDetailsContent();
            Bundle bundle = new Bundle();
            bundle.putInt("date_key_for_sport_detail", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // One timestamp anchors every range, so all four labels are computed from the same
        // instant.
        long millis = System.currentTimeMillis();
        int dayOfWeek = TimeUtils.getWeekIndex(TimeUtils.millis2Date(millis));
        titlesDate = new ArrayList<>();
        //当前周的开始
        long startMillis = millis - (dayOfWeek - 1) * 24 * 60 * 60 * 1000L;
        //当前周的结束
        long endMillis = millis + (7 - dayOfWeek) * 24 * 60 * 60 * 1000L;
        // With dayOfWeek 3, the start is two days before now and the end four days after, a
        // seven-day span that keeps the current time of day.
        Date currentStartDate = TimeUtils.millis2Date(startMillis);
        Date currentEndDate = TimeUtils.millis2Date(endMillis);
        String currentStart = TimeUtils.date2String(currentStartDate, "MM.dd");
        String currentEnd = TimeUtils.date2String(currentEndDate, "MM.dd");
        // Labels are added newest week first here.
        titlesDate.add(currentStart + "~" + currentEnd);

        //前一周的开始
        long startMillis1 = startMillis - 7 * 24 * 60 * 60 * 1000L;
        //前一周的结束
        long endMillis1 = startMillis - 1 * 24 * 60 * 60 * 1000L;

        // The previous week spans seven to one days before the current week's start; each earlier
        // week moves both ends back another seven days (14 to 8, then 21 to 15).
        Date startDate1 = TimeUtils.millis2Date(startMillis1);
        Date endDate1 = TimeUtils.millis2Date(endMillis1);
        String startTime1 = TimeUtils.date2String(startDate1, "MM.dd");
        String endTime1 = TimeUtils.date2String(endDate1, "MM.dd");
        titlesDate.add(startTime1 + "~" + endTime1);


        //前两周的开始
        long startMillis2 = startMillis - 14 * 24 * 60 * 60 * 1000L;
        //前两周的结束
        long endMillis2 = startMillis - 8 * 24 * 60 * 60 * 1000L;
        Date startDate2 = TimeUtils.millis2Date(startMillis2);

        Date endDate2 = TimeUtils.millis2Date(endMillis2);
        String startTime2 = TimeUtils.date2String(startDate2, "MM.dd");
        String endTime2 = TimeUtils.date2String(endDate2, "MM.dd");
        titlesDate.add(startTime2 + "~" + endTime2);


        //前三周的开始
        long startMillis3 = startMillis - 21 * 24 * 60 * 60 * 1000L;
        //前三周的结束
        long endMillis3 = startMillis - 15 * 24 * 60 * 60 * 1000L;
        Date startDate3 = TimeUtils.millis2Date(startMillis3);
        Date endDate3 = TimeUtils.millis2Date(endMillis3);
        String startTime3 = TimeUtils.date2String(startDate3, "MM.dd");
        String endTime3 = TimeUtils.date2String(endDate3, "MM.dd");
        titlesDate.add(startTime3 + "~" + endTime3);

        // Reversing puts the oldest week at index 0 and the current week at index 3, matching
        // setCurrentItem(3) and the tab highlighted in initTabTitle.
        Collections.reverse(titlesDate);

    }

    /**
     * Inflates a custom view into each tab, fills it with the matching label and marks the
     * current-week tab; titlesDate must hold at least as many entries as the adapter has pages.
     */
    private void initTabTitle() {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayoutSportDetails.getTabAt(i);
            tab.setCustomView(R.layout.item_tablayout_title_sport_detail);
            // Tab 3 is styled by hand because the listener below is installed only after this loop
            // and so does not see the starting selection.
            if (i == 3) {
                tab.getCustomView().findViewById(R.id.tv_title_date).setSelected(true);
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_title_circle)).setVisibility(View.VISIBLE);
            }
            TextView titleDate = (TextView) tab.getCustomView().findViewById(R.id.tv_title_date);
            titleDate.setText(titlesDate.get(i));
        }

        // Selection toggles the date's selected state and the circle marker; onTabSelected also
        // moves the pager, so tapping a tab changes the page.
        tabLayoutSportDetails.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title_date).setSelected(true);
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_title_circle)).setVisibility(View.VISIBLE);
                viewPagerSportDetails.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title_date).setSelected(false);
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_title_circle)).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }
}
