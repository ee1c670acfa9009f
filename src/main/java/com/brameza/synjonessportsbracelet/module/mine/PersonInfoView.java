/*
 * Shows the user's height, weight and step target, and links each row to its own edit page.
 * initViews finds the labels and rows. initListener opens PSetHeightActivity, PSetWeightActivity
 * or PSetStepsTargetActivity when a row is tapped. initData copies the values from the static
 * UserInfoData into the labels, each with its unit. initData runs again in onResume, so a value
 * saved on an edit page shows as soon as that page finishes and this screen returns to the front.
 */
package com.brameza.synjonessportsbracelet.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.module.mine.personinfo.PSetHeightActivity;
import com.brameza.synjonessportsbracelet.module.mine.personinfo.PSetStepsTargetActivity;
import com.brameza.synjonessportsbracelet.module.mine.personinfo.PSetWeightActivity;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.module.util.Tools;

public class PersonInfoView extends BaseActivity {


    TextView sg_tv;
    TextView tz_tv;
    TextView sporttarget_tv;
    ImageButton btnLeftImage;
    private TextView title_tv;
    private RelativeLayout height;
    private RelativeLayout weight;
    private RelativeLayout sporttarget;
    private TitleBar titleBar;

    @Override
    protected int attachLayoutRes() {
        return R.layout.person_info;
    }

    @Override
    protected void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        sg_tv = (TextView) findViewById(R.id.sg_tv);
        tz_tv = (TextView) findViewById(R.id.tz_tv);
        sporttarget_tv = (TextView) findViewById(R.id.sporttarget_tv);
        height = (RelativeLayout) findViewById(R.id.rl_height);
        weight = (RelativeLayout) findViewById(R.id.rl_weight);
        sporttarget = (RelativeLayout) findViewById(R.id.rl_sporttarget);
        initTitleBar();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        initData();
    }

    @Override
    protected void initListener() {
        // Each row opens its page only when Tools.isFastClick returns true. A tap rejected there
        // does nothing.
        height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isFastClick()) {
                    startActivity(new Intent(PersonInfoView.this, PSetHeightActivity.class));
                }
            }
        });
        weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isFastClick()) {
                    startActivity(new Intent(PersonInfoView.this, PSetWeightActivity.class));
                }
            }
        });
        sporttarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isFastClick()) {
                    startActivity(new Intent(PersonInfoView.this, PSetStepsTargetActivity.class));
                }
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton button) {

    }

    /**
     * The edit pages update UserInfoData and then finish. This refresh is what shows their new
     * values when this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Each label is Integer.toString plus a fixed unit, so a height of 170 shows "170cm". An
        // unset field shows "0cm", "0kg" or "0步".
        sg_tv.setText(Integer.toString(UserInfoData.height) + "cm");
        tz_tv.setText(Integer.toString(UserInfoData.weight) + "kg");
        sporttarget_tv.setText(Integer.toString(UserInfoData.stepsTarget) + "步");
    }

    private void initTitleBar() {
        setViewTitle("设置");
        setLeftButtonBack();
    }
}
