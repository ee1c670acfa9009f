/*
 * Lets the user pick a height in centimetres from a looping wheel and then moves on to the weight
 * screen. initWheelView fills the wheel with "100" to "250", starts it on 170 and sets
 * mSelectedHeight to match; the selection listener overwrites that string on each change, and the
 * next button parses it into the shared UserInfoData.height before opening SetWeightActivity.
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

/**
 * 描述：设置身高界面
 */
public class SetHeightActivity extends BaseActivity {
    WheelView mWheelViewHeight;
    TextView mTvNextAsh;
    /**
     * Holds the wheel's current entry as text; it must parse as an int, which holds for every
     * entry createHeighs produces.
     */
    private String mSelectedHeight; //输入的身高

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_height;
    }

    @Override
    protected void initViews() {
        mWheelViewHeight = (WheelView) findViewById(R.id.wheel_view_height);
        mTvNextAsh = (TextView) findViewById(R.id.tv_next_ash);
        initTitleBar();
        initWheelView();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initListener() {
        mTvNextAsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });


        mWheelViewHeight.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mSelectedHeight = (String) o;
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton titleBarButton) {

    }

    public void onViewClicked() {
        // Stored in a static field that SetStepsTargetActivity later reads when it submits the
        // profile, so no intent extra is needed.
        UserInfoData.height = Integer.parseInt(mSelectedHeight.trim());
        Intent intent = new Intent(SetHeightActivity.this, SetWeightActivity.class);
        startActivity(intent);
    }

    private void initWheelView() {
        mWheelViewHeight.setWheelSize(5);
        ArrayWheelAdapter whileAdapter = new ArrayWheelAdapter(SetHeightActivity.this);
        mWheelViewHeight.setWheelAdapter(whileAdapter);
        mWheelViewHeight.setSkin(WheelView.Skin.Holo);
        mWheelViewHeight.setWheelData(createHeighs());
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#00558B");
        style.textColor = Color.parseColor("#00558B");
        style.selectedTextSize = 23;
        style.holoBorderColor = Color.parseColor("#00558B");
        mWheelViewHeight.setStyle(style);
        mWheelViewHeight.setExtraText("cm", Color.parseColor("#00558B"), 46, 105);
        mWheelViewHeight.setLoop(true);
        // Entry i is 100 + i, so index 70 is "170"; the string below is set by hand so the value
        // is right even before any selection event arrives.
        mWheelViewHeight.setSelection(70);//默认值为170
        mSelectedHeight = "170";
    }

    private List<String> createHeighs() {
        List<String> heights = new ArrayList<>();
        // Inclusive bound: 151 entries, from 100 to 250 cm.
        for (int i = 0; i <= 150; i++) {
            int height = 100 + i;
            heights.add(height + "");
        }
        return heights;
    }

    private void initTitleBar() {
        setLeftButtonImage(R.drawable.ic_title_back);
        setLeftButtonBack();
        setViewTitle("身高");
    }
}
