/*
 * Builds one page of the week pager. It works out the seven yyyy-MM-dd dates of one week, loads
 * the current user's stored sport and sleep rows for that range, and fills missing days with zero
 * beans. It then draws steps (in thousands) on a line chart and deep and light sleep side by side
 * on a bar chart. The x values 0 to 6 are day indexes into the dates list.
 */
package com.brameza.synjonessportsbracelet.module.health;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.module.util.BarChartUtils;
import com.brameza.synjonessportsbracelet.module.util.ChartUtils;
import com.brameza.synjonessportsbracelet.module.util.Constants;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;
import com.example.greendaodemo.dao.DaoSession;
import com.example.greendaodemo.dao.SQLSleepBeanDao;
import com.example.greendaodemo.dao.SQLSportBeanDao;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：一周的运动详情: the stored steps (in thousands) and deep/light sleep (hours) of one week, Sunday
 * to Saturday; argument "date_key_for_sport_detail" 3 is this week, 0 three weeks back.
 */
public class FragmentWeekSportDetailsContent extends Fragment {

    /**
     * 86,400,000 ms; because it is a long, products such as weeksBack * 7 * DAY are computed in
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    LineChart lineChartSport;
    BarChart barChartSleep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_sport_details_content, container, false);
        lineChartSport = (LineChart) view.findViewById(R.id.line_chart_sport);
        barChartSleep = (BarChart) view.findViewById(R.id.bar_chart_sleep);

        long millis = System.currentTimeMillis();
        // Argument 3 gives weeksBack 0 and argument 0 gives 3; the fragment must be created with
        // arguments, or getArguments() is null here.
        int weeksBack = 3 - getArguments().getInt(Constants.DATE_KEY_FOR_SPORT_DETAIL);
        // Going back (week index − 1) days lands on the week's first day, for example 3 days back
        // when the index is 4, and then 7 days back for each weeksBack. The time of day is kept,
        // and date2String drops it.
        long sunday = millis - (TimeUtils.getWeekIndex(TimeUtils.millis2Date(millis)) - 1) * DAY - weeksBack * 7 * DAY;
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The zero-padded pattern keeps text order equal to date order, which the between
            // queries below depend on.
            dates.add(TimeUtils.date2String(TimeUtils.millis2Date(sunday + i * DAY), "yyyy-MM-dd"));
        }

        DaoSession daoSession = MyApplication.getInstance().getDaoSession();
        Map<String, SQLSportBean> storedSports = new HashMap<>();
        // between includes both ends, so this covers dates 0 to 6 for the current user; keyed by
        // dateStr, a later row on the same date replaces an earlier one.
        for (SQLSportBean bean : daoSession.getSQLSportBeanDao().queryBuilder()
                .where(SQLSportBeanDao.Properties.DateStr.between(dates.get(0), dates.get(6)),
                        SQLSportBeanDao.Properties.UserName.eq(UserInfoData.userId)).list()) {
            storedSports.put(bean.getDateStr(), bean);
        }
        Map<String, SQLSleepBean> storedSleeps = new HashMap<>();
        for (SQLSleepBean bean : daoSession.getSQLSleepBeanDao().queryBuilder()
                .where(SQLSleepBeanDao.Properties.DateStr.between(dates.get(0), dates.get(6)),
                        SQLSleepBeanDao.Properties.UserName.eq(UserInfoData.userId)).list()) {
            storedSleeps.put(bean.getDateStr(), bean);
        }

        // days without stored data count as zero
        List<SQLSportBean> sports = new ArrayList<>();
        List<SQLSleepBean> sleeps = new ArrayList<>();
        List<Entry> steps = new ArrayList<>();
        List<BarEntry> deepSleeps = new ArrayList<>();
        List<BarEntry> lightSleeps = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SQLSportBean sport = storedSports.get(dates.get(i));
            // A day with no row gets a bean that has only its date set, zeros, and a null id, so
            // every list has exactly seven entries in date order.
            sports.add(sport != null ? sport : new SQLSportBean(null, "", "", dates.get(i), null, 0, 0, 0, 0));
            // For example, 8500 steps on the third day gives the point (2, 8.5).
            steps.add(new Entry(i, sports.get(i).getStep() / 1000f));
            SQLSleepBean sleep = storedSleeps.get(dates.get(i));
            sleeps.add(sleep != null ? sleep : new SQLSleepBean(null, "", dates.get(i), null, "", 0, 0, 0));
            // Deep bars are centred 0.2 left of the day and light bars 0.2 right; with the 0.4
            // width set below, day 2 spans 1.6–2.0 (deep) and 2.0–2.4 (light).
            deepSleeps.add(new BarEntry(i - 0.2f, sleeps.get(i).getDeepSleep()));
            lightSleeps.add(new BarEntry(i + 0.2f, sleeps.get(i).getLightSleep()));
        }

        // The empty-style chart is used only when the whole week has no sport row; a single stored
        // day selects the normal chart, with zeros on the other six days.
        if (storedSports.isEmpty()) {
            ChartUtils.initChartEmpty(lineChartSport);
            ChartUtils.notifyDataSetChangedEmpty(lineChartSport, steps, sports);
        } else {
            ChartUtils.initChart(lineChartSport);
            ChartUtils.notifyDataSetChanged(lineChartSport, steps, sports);
        }

        // Receives the zero-filled list, so it always has seven days even when nothing is stored.
        BarChartUtils.initChart(barChartSleep, sleeps);
        BarDataSet deep = new BarDataSet(deepSleeps, "深睡");
        deep.setColor(Color.parseColor("#00558B"));
        BarDataSet light = new BarDataSet(lightSleeps, "浅睡");
        light.setColor(Color.parseColor("#6A97B9"));
        BarData barData = new BarData(deep, light);
        // Matches the ±0.2 offsets, so the two bars of a day fill 0.8 of its unit slot without
        // overlapping.
        barData.setBarWidth(0.4f);
        barChartSleep.setData(barData);
        return view;
    }
}
