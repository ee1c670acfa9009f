package com.brameza.synjonessportsbracelet.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.bean.SQLSportBean;
import com.brameza.synjonessportsbracelet.module.health.WeekSportsDetailsActivity;
import com.brameza.synjonessportsbracelet.module.login.DescriptionSBActivity;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.module.mine.PersonInfoView;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.utils.TimeUtils;
import com.example.greendaodemo.dao.SQLSportBeanDao;

import java.util.Date;
import java.util.List;

/**
 * 描述：手环首页: today's stored steps against the step goal, and the way to the week details, the
 * settings and the product page.
 */
public class HomeActivity extends BaseActivity {

    TextView tvTodaySteps;
    TextView tvWeekDetails;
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
        tvPersonInfo = (TextView) findViewById(R.id.tv_person_info);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        setLeftButtonBack();
        setViewTitle("运动手环");
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        String today = TimeUtils.date2String(new Date(), "yyyy-MM-dd");
        List<SQLSportBean> sports = MyApplication.getInstance().getDaoSession().getSQLSportBeanDao()
                .queryBuilder().where(SQLSportBeanDao.Properties.DateStr.eq(today)).limit(1).list();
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
    }
}
