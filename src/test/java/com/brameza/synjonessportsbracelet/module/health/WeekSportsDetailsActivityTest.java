/*
 * Stores one Monday of sport and sleep data for user "1", opens WeekSportsDetailsActivity, and
 * checks its week pages. The title of the tab at index 3 spans this week's Sunday to Saturday.
 * This week's step line and sleep bars show Monday's values, and the sleep axis is rounded up.
 * Pages are found by their date_key_for_sport_detail argument: 3 is this week and 2 is the week
 * before.
 */
package com.brameza.synjonessportsbracelet.module.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;
import com.example.greendaodemo.dao.DaoSession;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WeekSportsDetailsActivityTest {

    /**
     * One day in milliseconds (86,400,000), used to step from a date to its neighbours.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Searches every fragment of the activity for the one whose date argument equals week. Throws
     * AssertionError when none matches.
     */
    private static FragmentWeekSportDetailsContent page(WeekSportsDetailsActivity activity, int week) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("date_key_for_sport_detail") == week) {
                return (FragmentWeekSportDetailsContent) f;
            }
        }
        throw new AssertionError("no page " + week);
    }

    @Test
    public void weekPagesChartTheStoredSportAndSleep() {
        long now = System.currentTimeMillis();
        // getWeekIndex counts Sunday as 1, so going back (index − 1) days gives this week's Sunday
        // at the current time of day. On a Wednesday, index 4, it goes back three days.
        long sunday = now - (TimeUtils.getWeekIndex(new Date(now)) - 1) * DAY;
        String monday = TimeUtils.date2String(new Date(sunday + DAY), "yyyy-MM-dd");
        DaoSession daoSession = MyApplication.getInstance().getDaoSession();
        // The charts read rows for UserInfoData.userId, so it is set to the "1" used in both rows
        // below.
        UserInfoData.userId = "1";
        // 8000 steps on Monday. The step line plots thousands, so this shows as 8.
        daoSession.getSQLSportBeanDao().insert(new SQLSportBean(null, "1", "", monday, null, 8000, 8000, 5.5f, 300f));
        // Of this row's values, 12 and 3 are the ones that appear on Monday's sleep bars below.
        daoSession.getSQLSleepBeanDao().insert(new SQLSleepBean(null, "1", monday, null, "", 9f, 12f, 3f));

        WeekSportsDetailsActivity activity = Robolectric.buildActivity(WeekSportsDetailsActivity.class).setup().get();
        // Idles so the pages finish loading their data before the charts are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout_sport_details);
        String week = TimeUtils.date2String(new Date(sunday), "MM.dd") + "~" + TimeUtils.date2String(new Date(sunday + 6 * DAY), "MM.dd");
        // The tab at index 3 carries this week's range as MM.dd~MM.dd, from Sunday to Sunday + 6
        // days.
        assertEquals(week, ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_title_date)).getText());

        FragmentWeekSportDetailsContent thisWeek = page(activity, 3);
        LineDataSet steps = thisWeek.lineChartSport.getData().getDataSetByIndex(0);
        assertEquals(7, steps.getEntryCount());
        // Index 0 is Sunday, which has no stored row, so it plots 0. Index 1 is Monday.
        assertEquals(0f, steps.getEntryForIndex(0).getY(), 0);
        assertEquals(8f, steps.getEntryForIndex(1).getY(), 0);
        // The x label at index 1 is the weekday name followed by Monday's MM.dd, cut from the
        // yyyy-MM-dd string.
        assertEquals("周一 " + monday.substring(5).replace('-', '.'),
                thisWeek.lineChartSport.getXAxis().getValueFormatter().getFormattedValue(1, null));
        BarData sleep = thisWeek.barChartSleep.getData();
        // The two sleep data sets take 12 and 3 from Monday's row.
        assertEquals(12f, sleep.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        assertEquals(3f, sleep.getDataSetByIndex(1).getEntryForIndex(1).getY(), 0);
        // the deepest or lightest night, 12 hours, rounds the sleep axis up to 15
        assertEquals(15f, thisWeek.barChartSleep.getAxisLeft().getAxisMaximum(), 0);

        FragmentWeekSportDetailsContent lastWeek = page(activity, 2);
        // This week's step line draws circles at its points. Last week's line does not.
        assertTrue(thisWeek.lineChartSport.getData().getDataSetByIndex(0).isDrawCirclesEnabled());
        assertFalse(lastWeek.lineChartSport.getData().getDataSetByIndex(0).isDrawCirclesEnabled());
        // This test stores nothing for last week, and that page's sleep axis tops out at 10.
        assertEquals(10f, lastWeek.barChartSleep.getAxisLeft().getAxisMaximum(), 0);
    }
}
