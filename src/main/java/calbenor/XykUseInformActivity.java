/*
 * Campus-card usage notice. SuperActivity's hooks look up the header and next-step views, wire
 * their clicks and set the title. Back closes the screen, and the next step opens AddXykActivity
 * with addOrDel "add" and closes this one.
 */
package calbenor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import brameza.commerce.R;

/**
 * 类说明：活动，校园卡使用须知；下一步进入添加校园卡的身份验证
 */
public class XykUseInformActivity extends SuperActivity implements View.OnClickListener {

    private TextView backButton, titleButton, nextStepText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate because SuperActivity's onCreate calls initView,
        // which looks up views in it; in the other order every lookup would return null.
        setContentView(R.layout.activity_xyk_use_inform);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.tv_header_back);
        titleButton = findViewById(R.id.tv_header_title);
        nextStepText = findViewById(R.id.xyk_next_step);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        nextStepText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleButton.setText("使用须知");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_back:
                finish();
                break;
            case R.id.xyk_next_step:
                startActivity(new Intent(this, AddXykActivity.class).putExtra("addOrDel", "add"));
                finish();
                break;
            default:
                break;
        }
    }
}
