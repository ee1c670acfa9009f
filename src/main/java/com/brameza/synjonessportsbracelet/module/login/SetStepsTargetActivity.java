/*
 * Lets the user pick a daily step target and then submits the collected profile to the server. The
 * wheel holds "5000" to "30000" in steps of 1000 and starts on 5000; the next button parses the
 * selection into UserInfoData.stepsTarget and calls goUserInfosubmit, which posts the token,
 * height, weight and target from UserInfoData. Only a successful response opens HomeActivity; a
 * failed request or a failure reply shows a toast and leaves the user on this screen.
 */
package com.brameza.synjonessportsbracelet.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.api.ApiConstants;
import com.brameza.synjonessportsbracelet.api.bean.NormalBean;
import com.brameza.synjonessportsbracelet.api.callback.UserInfoSubmitCallback;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.home.HomeActivity;
import com.brameza.synjonessportsbracelet.module.util.HttpUtil;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.utils.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：设置运动目标界面
 */
public class SetStepsTargetActivity extends BaseActivity {
    WheelView mWheelViewSteps;
    TextView mTvNextAsst;
    /**
     * Current wheel entry as text; every entry from createSteps parses as an int.
     */
    private String mSelectedSteps; //输入的步数


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_steps_target;
    }

    @Override
    protected void initViews() {
        mWheelViewSteps = (WheelView) findViewById(R.id.wheel_view_steps);
        mTvNextAsst = (TextView) findViewById(R.id.tv_next_asst);
        initTitleBar();
        initWheelView();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initListener() {
        mTvNextAsst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });


        mWheelViewSteps.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mSelectedSteps = (String) o;
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton titleBarButton) {

    }

    public void onViewClicked() {
        // Saved before the request is built, since goUserInfosubmit reads the target back from
        // UserInfoData.
        UserInfoData.stepsTarget = Integer.parseInt(mSelectedSteps.trim());
        goUserInfosubmit();
    }


    private void initWheelView() {
        mWheelViewSteps.setWheelSize(5);
        ArrayWheelAdapter whileAdapter = new ArrayWheelAdapter(SetStepsTargetActivity.this);
        mWheelViewSteps.setWheelAdapter(whileAdapter);
        mWheelViewSteps.setSkin(WheelView.Skin.Holo);
        mWheelViewSteps.setWheelData(createSteps());
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#00558B");
        style.textColor = Color.parseColor("#00558B");
        style.selectedTextSize = 23;
        style.holoBorderColor = Color.parseColor("#00558B");
        mWheelViewSteps.setStyle(style);
        mWheelViewSteps.setExtraText("步", Color.parseColor("#00558B"), 46, 150);
        mWheelViewSteps.setLoop(true);
        // Index 0 is the first entry, 5000, so the default string matches the starting entry
        // before any selection event arrives.
        mWheelViewSteps.setSelection(0);//默认值为5000
        mSelectedSteps = "5000";
    }

    private List<String> createSteps() {
        List<String> steps = new ArrayList<>();
        for (int i = 0; i <= 25; i++) {
            // Entry i is 5000 + i * 1000: index 3 gives 8000 and index 25 gives 30000, for 26
            // entries.
            int height = 5000 + i * 1000;
            steps.add(height + "");
        }
        return steps;
    }

    private void initTitleBar() {
        setLeftButtonImage(R.drawable.ic_title_back);
        setLeftButtonBack();
        setViewTitle("运动目标");
    }


    //用户信息提交
    private void goUserInfosubmit() {
        // Form fields for the submit call; height and weight come from the earlier screens through
        // UserInfoData, while sex and birthday are sent as empty strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("tradeId", "userInfosubmit");
        map.put("token", UserInfoData.token);
        map.put("sexcode", "");
        map.put("birthday", "");
        map.put("height", Integer.toString(UserInfoData.height));
        map.put("weight", Integer.toString(UserInfoData.weight));
        map.put("sportsTarget", Integer.toString(UserInfoData.stepsTarget));
        HttpUtil.doPost(ApiConstants.THIRD_USER_INFO_SUBMIT, map, new UserInfoSubmitCallback() {
            // A failed request only shows a toast; pressing next again builds and sends the whole
            // form anew.
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络异常,提交信息失败");
            }

            @Override
            public void onResponse(NormalBean response, int id) {
                // A null response produces no feedback, and a reply with success false shows the
                // server's resultMsg appended to the message.
                if (response != null) {
                    if (response.success) {
                        // HomeActivity is started without finishing this screen, so it stays in
                        // the back stack.
                        Intent intent = new Intent(SetStepsTargetActivity.this, HomeActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast("提交信息失败, 请重试" + response.resultMsg);
                    }
                }
            }
        });
    }

}
