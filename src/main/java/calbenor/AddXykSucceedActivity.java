/*
 * Success screen after adding a campus card; the confirm text is its one action, and it closes the
 * screen.
 */
package calbenor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brameza.commerce.R;

/**
 * 类说明：活动，添加校园卡 成功页面
 */
public class AddXykSucceedActivity extends SuperActivity implements View.OnClickListener{

    private TextView nameText,studentIdText,moneyText,confirmText;
    private ImageView xykPictureImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.add_xyk_succeed_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        xykPictureImage = findViewById(R.id.xyk_picture);
        nameText = findViewById(R.id.name);
        studentIdText = findViewById(R.id.student_id);
        moneyText = findViewById(R.id.money);
        confirmText = findViewById(R.id.confirm);
    }

    @Override
    protected void initListener() {
        confirmText.setOnClickListener(this);
    }

    /**
     * Nothing is filled in here, so the name, student id, money and picture views show whatever
     * the layout defines.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.confirm:
                finish();
                break;
            default:
                break;
        }
    }
}
