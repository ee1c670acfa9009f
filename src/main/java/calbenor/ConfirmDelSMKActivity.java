/*
 * Confirmation screen that shows a title passed by the caller, with delete and cancel rows. Cancel
 * finishes the screen. Any touch that reaches the activity itself, outside its child views, also
 * finishes it.
 */
package calbenor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brameza.commerce.R;

public class ConfirmDelSMKActivity extends SuperActivity implements View.OnClickListener {

    private TextView titleView;
    private String title;
    private LinearLayout delLayout;
    private LinearLayout cancelLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_del_smk);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel_yzsmk:
                finish();
                break;
            case R.id.ll_del_yzsmk:
                break;

        }
    }

    @Override
    protected void initViews() {
        delLayout = (LinearLayout) findViewById(R.id.ll_del_yzsmk);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel_yzsmk);
        titleView = (TextView) findViewById(R.id.tv_title_for_del);
    }

    @Override
    protected void bindListeners() {
        delLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            // A missing "title" extra gives null, which setText shows as empty text. The catch
            // only logs.
            title = getIntent().getStringExtra("title");
            titleView.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finishes on the first touch event no view consumed, whatever its action, so even a
        // touch-down closes the screen.
        finish();
        return super.onTouchEvent(event);
    }
}
