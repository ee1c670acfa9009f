/*
 * Checks that the home screen shows today's stored steps for the current user and that its
 * week-details link starts WeekSportsDetailsActivity. The static UserInfoData fields and the
 * stored row must be in place before the activity is built, because the label is read straight
 * after setup.
 */
package com.brameza.synjonessportsbracelet.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;
import com.brameza.synjonessportsbracelet.module.health.WeekSportsDetailsActivity;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeActivityTest {

    @Test
    public void showsTodaysStoredStepsAndOpensTheWeekDetails() {
        UserInfoData.userId = "1";
        UserInfoData.stepsTarget = 8000;
        // The row's user id "1" matches UserInfoData.userId, and its date is formatted from the
        // current clock as yyyy-MM-dd, so it counts as today's row. Its 6500 and 8000 are the two
        // numbers the label is expected to show.
        MyApplication.getInstance().getDaoSession().getSQLSportBeanDao().insert(new SQLSportBean(null, "1", "",
                TimeUtils.date2String(new Date(), "yyyy-MM-dd"), null, 6500, 8000, 4.2f, 210f));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("6500 / 8000步", ((TextView) home.findViewById(R.id.tv_today_steps)).getText().toString());

        home.findViewById(R.id.tv_week_details).performClick();
        assertEquals(WeekSportsDetailsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
