package com.brameza.synjonessportsbracelet.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.wx.wheelview.a.a_2;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Onboarding screen for picking a weight from a wheel of 30 to 200; stores it in
 * UserInfoData.weight and moves on to the steps-target screen.
 */
public class SetWeightActivity extends BaseActivity {

    /*
     * 体重设置
     * */
    WheelView mWheelViewWeight;
    TextView mTvNextAsw;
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
        mTvNextAsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        mWheelViewWeight.setOnWheelItemSelectedListener(new WheelView.b() {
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
        // mSelectedWeight is set only by the wheel's item-selected listener, so tapping next
        // before that callback has fired leaves it null and parseInt would throw.
        UserInfoData.weight = Integer.parseInt(mSelectedWeight.trim());
        startActivity(new Intent(this, SetStepsTargetActivity.class));
    }

    private void initWheelView() {
        mWheelViewWeight.setWheelSize(5);
        mWheelViewWeight.setWheelAdapter(new a_2(this)); // 文本数据源
        mWheelViewWeight.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mWheelViewWeight.setWheelData(createWeighs()); // 数据集合
        WheelView.c style = new WheelView.c();
        style.d = Color.parseColor("#00558B");
        style.c = Color.parseColor("#00558B");
        style.f = 23;
        style.b = Color.parseColor("#00558B");
        mWheelViewWeight.setStyle(style);
        mWheelViewWeight.a("Kg", Color.parseColor("#00558B"), 46, 95);
        mWheelViewWeight.setLoop(true);
        // Position 30 maps to the item "60", since item i holds i + 30.
        mWheelViewWeight.setSelection(30);
    }

    /**
     * Builds 171 strings, "30" through "200"; index i holds i + 30, so a weight w sits at index w
     * - 30.
     */
    private List<String> createWeighs() {
        List<String> weighs = new ArrayList<>();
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
