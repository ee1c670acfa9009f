/*
 * Edits the daily step target on a looping wheel from 5000 to 30000 in steps of 1000, and saves it
 * to the server. initWheelView fills the wheel and preselects it from UserInfoData.stepsTarget.
 * The listener keeps the chosen text in mSelectedSteps, and the right title button triggers
 * modifystepstarget. Only a successful response updates UserInfoData.stepsTarget and closes the
 * page. A network error or a server failure shows a toast and leaves the cached target as it was.
 */
package com.brameza.synjonessportsbracelet.module.mine.personinfo;

import android.graphics.Color;
import android.view.View;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.api.ApiConstants;
import com.brameza.synjonessportsbracelet.api.bean.NormalBean;
import com.brameza.synjonessportsbracelet.api.callback.NormalCallback;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.login.UserInfoData;
import com.brameza.synjonessportsbracelet.module.util.HttpUtil;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.module.util.Tools;
import com.brameza.synjonessportsbracelet.utils.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PSetStepsTargetActivity extends BaseActivity {

    /*
     * 步数目标设置
     * */
    WheelView mWheelViewSteps;
    /**
     * Text sent as newStepTarget. initWheelView seeds it, and the wheel listener replaces it
     * whenever the user scrolls.
     */
    private String mSelectedSteps;
    TitleBar titleBar;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_steps_target_p;
    }

    @Override
    protected void initViews() {
        // titleBar must be assigned before initTitleBar, which attaches a listener to its left
        // image button.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        mWheelViewSteps = (WheelView) findViewById(R.id.wheel_view_steps);
        initWheelView();
        initTitleBar();
    }

    private void initTitleBar() {
        setLeftButtonBack();
        setLeftButtonImage(R.drawable.ic_title_back);
        setViewTitle("运动目标");
        setRightButton("储存");
        // The back image closes the page without sending anything.
        titleBar.btnLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    protected void initListener() {
        mWheelViewSteps.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, Object o) {
                mSelectedSteps = (String) o;
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton button) {

        // The request is sent only when Tools.isFastClick returns true. Any other title button
        // closes the page.
        if (button == TitleBar.TitleBarButton.Right) {
            if (Tools.isFastClick()) {
                modifystepstarget();
            }
        } else {
            finish();
        }
    }


    /**
     * Posts newStepTarget as the wheel's string.
     */
    public void modifystepstarget() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tradeId", "modifyStepTarget");
        map.put("token", UserInfoData.token);
        map.put("newStepTarget", mSelectedSteps);
        // The response is handled later in this callback. Until it arrives the page stays open and
        // the cached target is unchanged.
        HttpUtil.doPost(ApiConstants.MODIFY_STEP_TARGET, map, new NormalCallback() {
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShortToast("网络异常,请重试");
            }

            @Override
            public void onResponse(NormalBean normalBean, int i) {
                // A null response shows nothing and leaves the page open.
                if (normalBean != null) {
                    if (normalBean.success) {
                        // Parses the same string that was posted, so the cache matches what the
                        // server confirmed.
                        UserInfoData.stepsTarget = Integer.parseInt(mSelectedSteps);
                        finish();
                    } else {
                        // The server's resultMsg is appended so the failure toast shows its
                        // reason.
                        ToastUtils.showLongToast("失败, 请重试" + normalBean.resultMsg);
                    }
                }
            }
        });
    }

    private void initWheelView() {
        mWheelViewSteps.setWheelSize(5);
        mWheelViewSteps.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        mWheelViewSteps.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mWheelViewSteps.setWheelData(createSteps()); // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#00558B");
        style.textColor = Color.parseColor("#00558B");
        style.selectedTextSize = 23;
        style.holoBorderColor = Color.parseColor("#00558B");
        mWheelViewSteps.setStyle(style);
        mWheelViewSteps.setExtraText("步", Color.parseColor("#00558B"), 46, 150);
        mWheelViewSteps.setLoop(true);
        // Index = (target - 5000) / 1000, e.g. 8000 gives 3. Integer division rounds a target like
        // 8500 toward zero, to index 3; values below 5000 or above 30000 are held to the nearest
        // end of the list.
        int stepsTarget = Math.max(5000, Math.min(30000, UserInfoData.stepsTarget));
        mWheelViewSteps.setSelection((stepsTarget - 5000) / 1000);
        // Seeds the text from the clamped target, so saving without scrolling sends, for example,
        // "5000" for a stored 3000.
        mSelectedSteps = Integer.toString(stepsTarget);
    }

    private List<String> createSteps() {
        List<String> steps = new ArrayList<>();
        // Builds 26 entries, 5000 + i * 1000 for i from 0 to 25, so the last entry is 30000.
        for (int i = 0; i <= 25; i++) {
            steps.add((5000 + i * 1000) + "");
        }
        return steps;
    }

}
