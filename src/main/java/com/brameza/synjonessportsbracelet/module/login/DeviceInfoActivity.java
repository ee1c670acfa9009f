/*
 * Displays the connected bracelet's type, serial number, name, firmware version and connection
 * state, and keeps the state current while the screen is open. initViews registers with EventBus,
 * takes SharkeyUtils from the application instance, finds the text views and reads the SharkeyBean
 * passed in the intent; updateViews copies the bean's fields and the firmware version into the
 * views. Later messages arrive through onEvent and rewrite the state and version; onDestroy
 * unregisters so the destroyed activity stops receiving them.
 */
package com.brameza.synjonessportsbracelet.module.login;

import android.os.Message;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.MyApplication;
import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.base.BaseActivity;
import com.brameza.synjonessportsbracelet.module.bean.SharkeyBean;
import com.brameza.synjonessportsbracelet.module.util.SharkeyUtils;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：设备信息页面
 */
public class DeviceInfoActivity extends BaseActivity {

    TitleBar titleBar;
    private SharkeyUtils sharkeyUtils;
    private TextView tvDeviceType;         //设备类型
    private TextView tvDeviceSerialNumber; //设备序列号
    private TextView tvDeviceName;         //设备名称
    private TextView tvDeviceVersionNumber;//设备版本号
    private SharkeyBean sharkeyBean;
    private TextView tvDeviceConnState;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        if (sharkeyUtils == null) {
            sharkeyUtils = MyApplication.getInstance().getSharkeyUtils();
        }
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tvDeviceType = (TextView) findViewById(R.id.tv_device_type);
        tvDeviceSerialNumber = (TextView) findViewById(R.id.tv_device_serial_number);
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tvDeviceVersionNumber = (TextView) findViewById(R.id.tv_device_version_number);
        tvDeviceConnState = (TextView) findViewById(R.id.tv_device_conn_state);
        initTitleBar();
        // The caller must put a SharkeyBean under this key; updateViews reads it without a null
        // check.
        sharkeyBean = (SharkeyBean) getIntent().getSerializableExtra("deviceinfoactivity_sharkey");
    }

    private void initTitleBar() {
        setLeftButtonImage(R.drawable.ic_title_back);
        setViewTitle("设备信息");
        setLeftButtonBack();
    }


    @Override
    protected void updateViews(boolean isRefresh) {
        tvDeviceType.setText(sharkeyBean.getTypeName());
        tvDeviceSerialNumber.setText(sharkeyBean.getSerNum());
        tvDeviceName.setText(sharkeyBean.getName());
        // The firmware version is read from SharkeyUtils, not from the bean.
        tvDeviceVersionNumber.setText(sharkeyUtils.getFirmwareVer());
        tvDeviceConnState.setText(sharkeyBean.getConnectState());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTitleBarButtonClick(TitleBar.TitleBarButton titleBarButton) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the TextView writes in updateState happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        // Only messages whose what is 10094 are handled, and their obj must be a String or the
        // cast throws; other messages are ignored.
        switch (message.what) {
            case 10094: {
                updateState((String) message.obj);
            }
            break;
        }
    }

    //更新手环连接状态
    private void updateState(String msg) {
        // The firmware version is re-read alongside the state, so it refreshes on every such
        // message.
        tvDeviceVersionNumber.setText(sharkeyUtils.getFirmwareVer());
        tvDeviceConnState.setText(msg);
    }
}
