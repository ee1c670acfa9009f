/*
 * Binds scanned Sharkey devices to list rows showing each device's name. Tapping a row's info icon
 * copies that device's fields into a SharkeyBean and fixes its status text, button text and red
 * background. It then opens DeviceInfoActivity with the bean under the extra key
 * "deviceinfoactivity_sharkey".
 */
package com.brameza.synjonessportsbracelet.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.bean.SharkeyBean;
import com.brameza.synjonessportsbracelet.module.login.DeviceInfoActivity;
import com.garbebex.sharkey.sdk.Sharkey;

import java.util.List;

public class ScanSharkeyAdapter extends BaseQuickAdapter<Sharkey, BaseViewHolder> {

    /**
     * Created lazily on the first tap and then reused by every row, so each tap overwrites the
     * fields set by the previous one.
     */
    private SharkeyBean sharkeyBean;
    public ScanSharkeyAdapter(List<Sharkey> data){
        super(R.layout.item_sharkey_rlv,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Sharkey item) {
        helper.setText(R.id.tv_name, item.getName())
                .setOnClickListener(R.id.iv_icon_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sharkeyBean == null) {
                            sharkeyBean = new SharkeyBean();
                        }
                        sharkeyBean.setPairType(item.getPairType());
                        sharkeyBean.setType(item.getType());
                        sharkeyBean.setTypeName(item.getTypeName());
                        sharkeyBean.setSerNum(item.getSerNum());
                        sharkeyBean.setMac(item.getMac());
                        sharkeyBean.setName(item.getName());
                        sharkeyBean.setVersion(item.getVersion());
                        // These three display values are set the same way for every device,
                        // whatever its actual connection state.
                        sharkeyBean.setConnectState("未连接");
                        sharkeyBean.setStrDelete("连接");
                        sharkeyBean.setBgColor("#FF0000");
                        Intent intent = new Intent(v.getContext(), DeviceInfoActivity.class);
                        intent.putExtra("deviceinfoactivity_sharkey", sharkeyBean);
                        v.getContext().startActivity(intent);
                    }
                });
    }
}
