/*
 * Shows today's stored step count against the current goal and opens the week details, device
 * list, settings and product screens. Each time the screen resumes, it first shows what is stored.
 * It then pulls a connected band's last seven days of steps and its last sleep on a worker thread.
 * It replaces that data's rows in the greenDAO store date by date. Finally it repaints the count
 * on the main thread. The count is read by date and user, while the rows are replaced by date
 * alone.
 */
package com.brameza.synjonessportsbracelet.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;
import com.brameza.synjonessportsbracelet.module.health.WeekSportsDetailsActivity;
import com.brameza.synjonessportsbracelet.module.login.DescriptionSBActivity;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.module.mine.PersonInfoView;
import com.brameza.synjonessportsbracelet.module.util.SharkeyUtils;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;
import com.example.greendaodemo.dao.DaoSession;
import com.example.greendaodemo.dao.SQLSleepBeanDao;
import com.example.greendaodemo.dao.SQLSportBeanDao;
import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

import java.util.Date;
import java.util.List;

/**
 * 描述：手环首页: today's stored steps against the step goal (a connected band's steps and sleep are
 * stored first), and the way to the week details, the device list, the settings and the product page.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Milliseconds in a day, 86,400,000. syncBand steps back i days from now with i * DAY, and the
     * product stays a long because DAY is long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Found in initViews. tvTodaySteps shows the count, and each of the other four opens a screen
     * when tapped.
     */
    TextView tvTodaySteps;
    TextView tvWeekDetails;
    TextView tvDeviceList;
    TextView tvPersonInfo;
    TextView tvDescription;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        tvTodaySteps = (TextView) findViewById(R.id.tv_today_steps);
        tvWeekDetails = (TextView) findViewById(R.id.tv_week_details);
        tvDeviceList = (TextView) findViewById(R.id.tv_device_list);
        tvPersonInfo = (TextView) findViewById(R.id.tv_person_info);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        setLeftButtonBack();
        setViewTitle("运动手环");
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Today's key in the same yyyy-MM-dd form that syncBand stores, so the equality match
        // finds the synced row.
        String today = TimeUtils.date2String(new Date(), "yyyy-MM-dd");
        List<SQLSportBean> sports = MyApplication.getInstance().getDaoSession().getSQLSportBeanDao()
                .queryBuilder().where(SQLSportBeanDao.Properties.DateStr.eq(today),
                        SQLSportBeanDao.Properties.UserName.eq(UserInfoData.userId)).limit(1).list();
        // With no row for today and this user, as before any sync, the count shows 0. For example,
        // 3500 stored steps and a goal of 8000 read "3500 / 8000步".
        int steps = sports.isEmpty() ? 0 : sports.get(0).getStep();
        tvTodaySteps.setText(steps + " / " + UserInfoData.stepsTarget + "步");
    }

    @Override
    protected void initListener() {
        tvWeekDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, WeekSportsDetailsActivity.class));
            }
        });
        tvDeviceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, DeviceListActivity.class));
            }
        });
        tvPersonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, PersonInfoView.class));
            }
        });
        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, DescriptionSBActivity.class));
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton button) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // the step goal may have changed in the settings
        updateViews(true);
        // Runs after the stored figures are on screen. Its worker thread calls updateViews again
        // once its rows are written.
        syncBand();
    }

    /**
     * 同步手环数据: the connected band's last seven days of steps (the newest is today's) and its last
     * night's sleep go to the store, a row a day, and today's steps are shown again.
     */
    private void syncBand() {
        final SharkeyUtils sharkeyUtils = MyApplication.getInstance().getSharkeyUtils();
        // Nothing is read from the band unless the connection status is 1. The screen then keeps
        // the stored figures.
        if (sharkeyUtils.getConnStatus() != 1) {
            return;
        }
        // Read before the thread starts and stored with every step and sleep row.
        final String mac = sharkeyUtils.getSharkey().getMac();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                List<PedoData> days = sharkeyUtils.getPedo(7);
                // A null list skips the steps. Entry i is filed under the date i days before now,
                // so entry 0 becomes today and entry 6 is six days ago, matching the newest-first
                // order.
                for (int i = 0; days != null && i < days.size(); i++) {
                    String date = TimeUtils.date2String(TimeUtils.millis2Date(System.currentTimeMillis() - i * DAY), "yyyy-MM-dd");
                    SportsRes sports = sharkeyUtils.analysisPedoData(days.get(i), UserInfoData.height, UserInfoData.weight);
                    // Any row of that date is deleted before the insert, so syncing again replaces
                    // a day rather than adding a second row.
                    daoSession.getSQLSportBeanDao().queryBuilder().where(SQLSportBeanDao.Properties.DateStr.eq(date))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // Distance is divided by 1000, so 2500 becomes 2.5. The day's start in millis
                    // comes from parsing the date string back, and the current goal is stored with
                    // the day.
                    daoSession.getSQLSportBeanDao().insert(new SQLSportBean(null, UserInfoData.userId, mac, date,
                            TimeUtils.string2Millis(date, "yyyy-MM-dd"), sports.getSteps(), UserInfoData.stepsTarget,
                            sports.getDistance() / 1000f, sports.getCalorie()));
                }
                SleepDataBean sleep = sharkeyUtils.analysisSleepData(sharkeyUtils.getSleepData());
                if (sleep != null) {
                    // a night counts for the day it ends on
                    int minutes = sleep.getDeepMinutes() + sleep.getLightMinutes() + sleep.getAwakeMinutes();
                    // Example: a start at 23:30 with 120 deep, 300 light and 30 awake minutes ends
                    // 450 minutes later at 07:00. The row is therefore dated the next day.
                    String date = TimeUtils.date2String(TimeUtils.millis2Date(sleep.getStartMinutes().getTime() + minutes * 60000L), "yyyy-MM-dd");
                    daoSession.getSQLSleepBeanDao().queryBuilder().where(SQLSleepBeanDao.Properties.DateStr.eq(date))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // Sleep hours leave out awake time. For example, 120 deep and 300 light
                    // minutes store 7.0 in total, 2.0 deep and 5.0 light.
                    daoSession.getSQLSleepBeanDao().insert(new SQLSleepBean(null, UserInfoData.userId, date,
                            TimeUtils.string2Millis(date, "yyyy-MM-dd"), mac, (sleep.getDeepMinutes() + sleep.getLightMinutes()) / 60f,
                            sleep.getDeepMinutes() / 60f, sleep.getLightMinutes() / 60f));
                }
                // Views may only be touched on the main thread, so the repaint is posted there
                // after both writes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViews(true);
                    }
                });
            }
        }).start();
    }
}
