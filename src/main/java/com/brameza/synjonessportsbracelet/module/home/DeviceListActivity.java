/*
 * Lists the bracelets found by a scan that starts when the screen opens, adding each one on the UI
 * thread as it arrives. Tapping a row stores that Sharkey and starts pairing with this activity as
 * the result listener. The success callbacks lead to paired, which connects with this activity as
 * the connection listener. Connection states are then posted through EventBus as a Message with
 * what UPDATE_DEVICEINFO_UI and status text. Failures and tap prompts appear as toasts.
 */
package com.brameza.synjonessportsbracelet.module.home;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.adapter.ScanSharkeyAdapter;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.util.Constants;
import com.brameza.synjonessportsbracelet.module.util.SharkeyUtils;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garbebex.sharkey.sdk.Sharkey;
import com.garbebex.sharkey.sdk.api.conn.IScanListener;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：设备列表: the wristbands a scan finds; a tap on a row pairs the band and holds its link, whose
 * state goes to DeviceInfoActivity (UPDATE_DEVICEINFO_UI).
 */
public class DeviceListActivity extends BaseActivity implements SharkeyUtils.OnSharkeyPairResultListener, ISharkeyConnListener {

    RecyclerView rlvSharkey;
    private ScanSharkeyAdapter scanSharkeyAdapter;
    private SharkeyUtils sharkeyUtils;
    /**
     * The band of the latest tap; paired connects whichever band this holds when a success
     * callback arrives.
     */
    private Sharkey sharkey;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initViews() {
        sharkeyUtils = MyApplication.getInstance().getSharkeyUtils();
        rlvSharkey = (RecyclerView) findViewById(R.id.rlv_sharkey);
        rlvSharkey.setLayoutManager(new LinearLayoutManager(this));
        scanSharkeyAdapter = new ScanSharkeyAdapter(new ArrayList<Sharkey>());
        rlvSharkey.setAdapter(scanSharkeyAdapter);
        setLeftButtonBack();
        setViewTitle("设备列表");
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        sharkeyUtils.scan(new IScanListener() {
            @Override
            public List<String> exceptMac() {
                return new ArrayList<>();
            }

            @Override
            public void onScan(final Sharkey sharkey, int status) {
                // Null results are dropped; list changes are posted to the UI thread because the
                // adapter and RecyclerView may only be touched there.
                if (sharkey != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each result is appended with no check against bands already listed.
                            scanSharkeyAdapter.getData().add(sharkey);
                            scanSharkeyAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initListener() {
        scanSharkeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in the field because the pairing callbacks arrive later and do not pass
                // the band.
                sharkey = scanSharkeyAdapter.getItem(position);
                // sharkeyUtils.new creates an inner SharkeyPairListener bound to that SharkeyUtils
                // instance; this activity receives the pair results through the callbacks below.
                sharkeyUtils.pair(sharkey, sharkeyUtils.new SharkeyPairListener(), DeviceListActivity.this);
            }
        });
    }

    /**
     * setLeftButtonBack makes the left button finish the screen without coming here, and no other
     * bar button is set, so nothing is handled.
     */
    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton button) {

    }

    /** 配对成功: conn keeps the paired link (it connects no other band) and listens to its state. */
    private void paired() {
        sharkeyUtils.conn(sharkey, this);
        toast("配对成功");
    }

    private void toast(final String text) {
        // Pair and connection callbacks are not assumed to run on the UI thread, so each toast is
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(text);
            }
        });
    }

    @Override
    public void connStatus(int status) {
        // The Message only carries what and obj to EventBus subscribers; no Handler sends it.
        Message message = Message.obtain();
        message.what = Constants.UPDATE_DEVICEINFO_UI;
        // 1 becomes 已连接 (connected), 2 becomes 连接中 (connecting), and any other value becomes 未连接
        // (not connected).
        message.obj = status == 1 ? "已连接" : status == 2 ? "连接中" : "未连接";
        EventBus.getDefault().post(message);
    }

    @Override
    public void handShakeFail() {
        toast("连接失败");
    }

    @Override
    public void normalModeNumcodeFail() {
    }

    /**
     * In normal mode, passing the code check does not call paired; only the pair-confirm and click
     * successes do.
     */
    @Override
    public void normalModeNumcodeSucc() {
    }

    @Override
    public void normalModePairConfirmFail() {
    }

    @Override
    public void normalModePairConfirmSucc() {
        paired();
    }

    @Override
    public void normalModeClick() {
        // Asks the user to tap the band; the safe-mode click step shows the same prompt.
        toast("请敲击手环");
    }

    @Override
    public void normalModeClickSucc() {
        paired();
    }

    @Override
    public void normalModeClickFail() {
    }

    @Override
    public void safeModeNumcodeFail() {
    }

    @Override
    public void safeModeNumcodeSucc() {
        // In safe mode the code success calls paired too, as do the confirm and click successes
        // below.
        paired();
    }

    @Override
    public void safeModePairConfirmFail() {
    }

    @Override
    public void safeModePairConfirmSucc() {
        paired();
    }

    @Override
    public void safeModeClick() {
        toast("请敲击手环");
    }

    @Override
    public void safeModeClickSucc() {
        paired();
    }

    @Override
    public void safeModeClickFail() {
    }

    @Override
    public void pairFail() {
        // Only this failure and handShakeFail show a message; the other fail callbacks do nothing.
        toast("配对失败");
    }
}
