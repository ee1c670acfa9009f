/*
 * Shows a guide screen with six tappable rows, and the activity itself is the one click listener
 * for all of them. onCreate inflates the library layout before initViews looks the rows up and
 * registers the listener. onClick tells the rows apart by view id, and the first row starts
 * H5Activity with an "h5_tag" extra.
 */
package com.sollator.zqxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sollator.mylibrary.R;

public class OperationGuideActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout line1Layout;
    private RelativeLayout line2Layout;
    private RelativeLayout line3Layout;
    private RelativeLayout line4Layout;
    private RelativeLayout line5Layout;
    private RelativeLayout line6Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_guide);
        // This must come after setContentView, because findViewById only finds views in the
        // inflated layout, and a null row would throw in setOnClickListener.
        initViews();
    }

    private void initViews() {
        setTitleText("");
        line1Layout = (RelativeLayout) findViewById(R.id.line1);
        line2Layout = (RelativeLayout) findViewById(R.id.line2);
        line3Layout = (RelativeLayout) findViewById(R.id.line3);
        line4Layout = (RelativeLayout) findViewById(R.id.line4);
        line5Layout = (RelativeLayout) findViewById(R.id.line5);
        line6Layout = (RelativeLayout) findViewById(R.id.line6);

        // Every row shares this single listener, so every tap is routed through onClick by id.
        line1Layout.setOnClickListener(this);
        line2Layout.setOnClickListener(this);
        line3Layout.setOnClickListener(this);
        line4Layout.setOnClickListener(this);
        line5Layout.setOnClickListener(this);
        line6Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Library R ids are not constant, so an if chain is used instead of a switch
        int id = view.getId();
        // Ids must match the ones looked up in initViews, or the tap falls through every branch.
        if (id == R.id.line1) {
            // This is an explicit intent, so the target is chosen by class and not by an action
            // string.
            Intent intent = new Intent();
            intent.setClass(this, H5Activity.class);
            intent.putExtra("h5_tag", "");
            startActivity(intent);
        } else if (id == R.id.line2) {

        } else if (id == R.id.line3) {

        } else if (id == R.id.line4) {

        } else if (id == R.id.line5) {

        } else if (id == R.id.line6) {

        }
    }
}
