/*
 * Lets the user pick a weight during the login setup flow and hands it on to the step-target
 * screen. initWheelView fills a looping wheel with weights from 30 to 200 and preselects 60. The
 * wheel listener keeps the chosen text in mSelectedWeight. Tapping the next button parses that
 * text into the static UserInfoData.weight and then opens SetStepsTargetActivity. Nothing is sent
 * to a server from this screen.
 */
package com.brameza.synjonessportsbracelet.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SetWeightActivity extends BaseActivity {

    /*
     * 体重设置
     * */
    WheelView mWheelViewWeight;
    TextView mTvNextAsw;
    /**
     * Text of the weight now on the wheel. initWheelView seeds it with "60", so the next button
     * has a value even if the user never scrolls.
     */
    private String mSelectedWeight;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_weight;
    }

    @Override
    protected void initViews() {
        mWheelViewWeight = (WheelView) findViewById(R.id.wheel_view_weight);
        mTvNextAsw = (TextView) findViewById(R.id.tv_next_asw);
        initTitleBar();
        initWheelView();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    protected void initListener() {
        // Uses views assigned in initViews, so those must be found before this runs.
        mTvNextAsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        mWheelViewWeight.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mSelectedWeight = (String) o;
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton button) {
    }


    public void onViewClicked() {
        // Trims and parses the wheel text, so "72" gives 72. It is stored before the next screen
        // opens, so that screen can already read it from UserInfoData.
        UserInfoData.weight = Integer.parseInt(mSelectedWeight.trim());
        startActivity(new Intent(this, SetStepsTargetActivity.class));
    }

    private void initWheelView() {
        mWheelViewWeight.setWheelSize(5);
        mWheelViewWeight.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        mWheelViewWeight.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mWheelViewWeight.setWheelData(createWeighs()); // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#00558B");
        style.textColor = Color.parseColor("#00558B");
        style.selectedTextSize = 23;
        style.holoBorderColor = Color.parseColor("#00558B");
        mWheelViewWeight.setStyle(style);
        mWheelViewWeight.setExtraText("Kg", Color.parseColor("#00558B"), 46, 95);
        mWheelViewWeight.setLoop(true);
        // Index 30 in the 30-based list is the entry "60", which matches the seed on the next
        // line. Changing only one of the two would make the wheel and the stored text disagree.
        mWheelViewWeight.setSelection(30);
        mSelectedWeight = "60";
    }

    private List<String> createWeighs() {
        List<String> weighs = new ArrayList<>();
        // Builds 171 entries from 30 to 200 inclusive, so a list index is always the weight minus
        // 30.
        for (int i = 0; i <= 170; i++) {
            weighs.add((i + 30) + "");
        }
        return weighs;
    }

    private void initTitleBar() {
        setLeftButtonImage(R.drawable.ic_title_back);
        setLeftButtonBack();
        setViewTitle("体重");
    }
}
