/*
 * Chooser screen that first shows whether a device is bound, then offers ways to connect one.
 * onCreate runs initViews before showDeviceInfo and bindClickListeners, because both of those use
 * the view fields it fills. Device info is read from the "adminInfo" preferences through
 * AppConfig.getDeviceInfo. A non-null result shows the bound panel with the project name and
 * description, and null shows the unbound panel with a background image. Both scan rows open
 * ScanActivity, the search row opens SearchBratheDeviceActivity, and tapping the device-state
 * image replaces this screen with OtherActivity.
 */
package com.sollator.zqxy.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.common.AppConfig;
import com.sollator.zqxy.databean.DeviceInfo;
import com.sollator.zqxy.zxing.zxing.activity.ScanActivity;

public class OtherChoseActivity extends BaseActivity {
    /**
     * After showDeviceInfo exactly one of these two panels is visible, and rootLayout only gets a
     * background in the unbound case.
     */
    private LinearLayout bindedLayout;
    private LinearLayout unbindLayout;
    private LinearLayout rootLayout;
    private ImageView deviceStateImage;
    private TextView projectNameText;
    private TextView projectAddressText;

    private TextView choseScanNameText;
    private LinearLayout scanLayout;
    private LinearLayout scan2Layout;
    private LinearLayout searchLayout;
    private TextView unbindScanText;
    private TextView unbindSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_chose);
        initViews();
        showDeviceInfo();
        bindClickListeners();
    }

    private void initViews() {
        setTitleText("");
        bindedLayout = (LinearLayout) findViewById(R.id.layout_binded);
        unbindLayout = (LinearLayout) findViewById(R.id.layout_unbind);
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        searchLayout = (LinearLayout) findViewById(R.id.bath_chose_search);
        scanLayout = (LinearLayout) findViewById(R.id.bath_chose_scan);
        scan2Layout = (LinearLayout) findViewById(R.id.bath_chose_scan2);
        deviceStateImage = (ImageView) findViewById(R.id.device_state_img);
        projectAddressText = (TextView) findViewById(R.id.project_address);
        projectNameText = (TextView) findViewById(R.id.project_name);
        choseScanNameText = (TextView) findViewById(R.id.chose_scan_name);
        unbindScanText = (TextView) findViewById(R.id.unbind_scan);
        unbindSearchText = (TextView) findViewById(R.id.unbind_search);
        choseScanNameText.setText("");
        unbindSearchText.setText("");
        unbindScanText.setText("");
    }

    private void showDeviceInfo() {
        // MODE_PRIVATE keeps this file to the app, and only data saved under the "adminInfo" name
        // is seen here.
        SharedPreferences sp = getSharedPreferences("adminInfo", MODE_PRIVATE);
        DeviceInfo deviceInfo = AppConfig.getDeviceInfo(sp);
        // A null DeviceInfo is treated as no bound device and picks the unbound branch.
        if (deviceInfo != null) {
            bindedLayout.setVisibility(View.VISIBLE);
            unbindLayout.setVisibility(View.GONE);
            projectNameText.setText(deviceInfo.FJName);
            projectAddressText.setText(deviceInfo.DevDescript);
        } else {
            bindedLayout.setVisibility(View.GONE);
            unbindLayout.setVisibility(View.VISIBLE);
            // Only the unbound branch sets this background, so the bound branch keeps whatever the
            // layout declares.
            rootLayout.setBackgroundResource(R.mipmap.chenjing_bg);
        }
    }

    private void bindClickListeners() {
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherChoseActivity.this, ScanActivity.class);
                // capture_type is sent as an int, while the type extras below are the String "4",
                // so each receiver must read with the matching getter (getIntExtra versus
                // getStringExtra).
                intent.putExtra("capture_type", 4);
                startActivity(intent);
            }
        });

        // The second scan row does exactly what the first one does.
        scan2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherChoseActivity.this, ScanActivity.class);
                intent.putExtra("capture_type", 4);
                startActivity(intent);
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(OtherChoseActivity.this, SearchBratheDeviceActivity.class);
                intent1.putExtra("type", "4");
                startActivity(intent1);
            }
        });

        deviceStateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OtherChoseActivity.this, OtherActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                // Finishing removes this chooser from the back stack, so pressing back in
                // OtherActivity does not come back here.
                finish();

            }
        });
    }
}
