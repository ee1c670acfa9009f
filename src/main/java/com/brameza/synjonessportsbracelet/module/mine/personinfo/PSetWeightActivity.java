/*
 * Edits the user's weight on a looping wheel of 30 to 200 kg and saves it to the server.
 * initWheelView fills the wheel and preselects the current UserInfoData.weight. The wheel listener
 * keeps the chosen text in mSelectedWeight, and the right title button calls modifyweight. That
 * method posts the weight with the session token. Only a successful response copies the value into
 * UserInfoData.weight and closes the page, so PersonInfoView shows it on resume; errors and
 * failures leave the cached weight untouched.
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

public class PSetWeightActivity extends BaseActivity {
    /*
     * 设置用户体重
     * */
    WheelView mWheelViewWeight;
    /**
     * Text of the weight to send. It is seeded from the clamped current weight, so saving without
     * scrolling resends that value.
     */
    private String mSelectedWeight;
    TitleBar titleBar;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_weight_p;
    }

    @Override
    protected void initViews() {
        // Found before initTitleBar runs, because that method sets a listener on titleBar's left
        // image button.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        mWheelViewWeight = (WheelView) findViewById(R.id.wheel_view_weight);
        initWheelView();
        initTitleBar();
    }


    private void initTitleBar() {
        setLeftButtonBack();
        setLeftButtonImage(R.drawable.ic_title_back);
        setViewTitle("体重");
        setRightButton("储存");
        // The back image closes the page without saving.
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
        mWheelViewWeight.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mSelectedWeight = (String) o;
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton button) {
        // The save request runs only when Tools.isFastClick returns true. Any other title button
        // closes the page.
        if (button == TitleBar.TitleBarButton.Right) {
            if (Tools.isFastClick()) {
                modifyweight();
            }
        } else {
            finish();
        }
    }

    /**
     * Sends the weight string as chosen on the wheel.
     */
    public void modifyweight() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tradeId", "modifyWeight");
        map.put("token", UserInfoData.token);
        map.put("weight", mSelectedWeight);
        // The result comes back later in this callback. Until then the page stays open and the
        // cached weight is unchanged.
        HttpUtil.doPost(ApiConstants.MODIFY_WEIGHT, map, new NormalCallback() {
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShortToast("网络异常,请重试");
            }

            @Override
            public void onResponse(NormalBean normalBean, int i) {
                // A null response shows no message and keeps the page open.
                if (normalBean != null) {
                    if (normalBean.success) {
                        // Parses the same string that was posted, so the cache matches what the
                        // server accepted.
                        UserInfoData.weight = Integer.parseInt(mSelectedWeight);
                        finish();
                    } else {
                        // The server's resultMsg is appended to the failure text.
                        ToastUtils.showLongToast("失败, 请重试" + normalBean.resultMsg);

                    }
                }
            }
        });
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
        // Index = weight - 30, e.g. 65 kg selects index 35. A weight outside 30 to 200, such as an
        // unset 0, is held to the nearest end of the list.
        int weight = Math.max(30, Math.min(200, UserInfoData.weight));
        mWheelViewWeight.setSelection(weight - 30);
        mSelectedWeight = Integer.toString(weight);
    }

    private List<String> createWeighs() {
        List<String> weighs = new ArrayList<>();
        // Builds 171 entries from 30 to 200 inclusive, so a list index equals the weight minus 30.
        for (int i = 0; i <= 170; i++) {
            weighs.add((i + 30) + "");
        }
        return weighs;
    }
}
