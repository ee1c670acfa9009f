/*
 * Edits the user's height on a looping wheel of 100 to 250 cm and saves it to the server.
 * initWheelView fills the wheel and preselects the current UserInfoData.height. The wheel listener
 * tracks the chosen text in mSelectedHeight, and the right title button calls modifyheight. That
 * method posts the height with the session token. Only a successful response writes the new value
 * into UserInfoData.height and closes the page; any other outcome leaves the cached height
 * unchanged.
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

public class PSetHeightActivity extends BaseActivity {

    /*
     * 用户身高设置页面
     * */

    WheelView mWheelViewHeight;
    /**
     * Wheel text of the height to send. It is seeded in initWheelView from the clamped current
     * height, so saving without scrolling resends that value.
     */
    private String mSelectedHeight;
    TitleBar titleBar;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_height_p;
    }

    @Override
    protected void initViews() {
        // titleBar must be found before initTitleBar runs, because initTitleBar sets a click
        // listener on its left image button.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        mWheelViewHeight = (WheelView) findViewById(R.id.wheel_view_height);
        initWheelView();
        initTitleBar();
    }


    private void initTitleBar() {
        setLeftButtonBack();
        setLeftButtonImage(R.drawable.ic_title_back);
        setViewTitle("身高");
        setRightButton("储存");
        // The back image closes the page without saving.
        titleBar.btnLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the height string as chosen on the wheel.
     */
    public void modifyheight() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tradeId", "modifyHeight");
        map.put("token", UserInfoData.token);
        map.put("height", mSelectedHeight);
        // The result arrives later in this callback. Until then the page stays open and
        // UserInfoData.height keeps its old value.
        HttpUtil.doPost(ApiConstants.MODIFY_HEIGHT, map, new NormalCallback() {
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShortToast("网络异常,请重试");
            }

            @Override
            public void onResponse(NormalBean normalBean, int i) {
                // A null response shows no message and leaves the page open.
                if (normalBean != null) {
                    if (normalBean.success) {
                        // Parses the same string that was sent, so the cache matches what the
                        // server accepted.
                        UserInfoData.height = Integer.parseInt(mSelectedHeight);
                        finish();
                    } else {
                        // Appends the server's resultMsg to the failure text.
                        ToastUtils.showLongToast("失败, 请重试" + normalBean.resultMsg);

                    }
                }
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    protected void initListener() {
        mWheelViewHeight.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, Object o) {
                mSelectedHeight = (String) o;
            }
        });
    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton button) {
        // The save request runs only when Tools.isFastClick returns true. Any other title button
        // closes the page.
        if (button == TitleBar.TitleBarButton.Right) {
            if (Tools.isFastClick()) {
                modifyheight();
            }
        } else {
            finish();
        }
    }

    private void initWheelView() {
        mWheelViewHeight.setWheelSize(5);
        mWheelViewHeight.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        mWheelViewHeight.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mWheelViewHeight.setWheelData(createHeighs()); // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#00558B");
        style.textColor = Color.parseColor("#00558B");
        style.selectedTextSize = 23;
        style.holoBorderColor = Color.parseColor("#00558B");
        mWheelViewHeight.setStyle(style);
        mWheelViewHeight.setExtraText("cm", Color.parseColor("#00558B"), 46, 105);
        mWheelViewHeight.setLoop(true);
        // Index = height - 100, e.g. 170 cm selects index 70. A height outside 100 to 250, such as
        // an unset 0, is held to the nearest end of the list.
        int height = Math.max(100, Math.min(250, UserInfoData.height));
        mWheelViewHeight.setSelection(height - 100);
        mSelectedHeight = Integer.toString(height);
    }

    private List<String> createHeighs() {
        List<String> heighs = new ArrayList<>();
        // Builds 151 entries from 100 to 250 inclusive, so a list index equals the height minus
        // 100.
        for (int i = 0; i <= 150; i++) {
            heighs.add((i + 100) + "");
        }
        return heighs;
    }

}
