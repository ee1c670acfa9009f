/*
 * Identity check before opening a campus card. It shows the name and student number from the
 * "login" preferences, and the stored head image in place of the default picture when there is
 * one. Next checks that both values are non-empty, then finishes and starts OpenActivity with
 * them, source "main" and the addOrDel extra it received. Either back route posts an empty
 * MessageHolder on the EventBus, once, guarded by canClick.
 */
package calbenor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import calbenor.util.MessageHolder;

import org.greenrobot.eventbus.EventBus;

import brameza.commerce.R;
import brameza.commerce.utils.PreferenceStore;

/**
 * 类说明：活动，身份验证页面
 */
public class AddXykActivity extends SuperActivity implements View.OnClickListener {

    private TextView backButton, titleButton, nextStepText, provideIdText;
    private ImageView xykPictureImage, xykPictureServerImage;
    private TextView nameText, studentIdText;
    /**
     * addOrDel starts as "add", but initData overwrites it with the intent extra, which is null
     * when absent.
     */
    private String addOrDel = "add", userName, certNo;
    private PreferenceStore loginStore;
    /**
     * Cleared on the first back so the MessageHolder post and finish run only once.
     */
    private boolean canClick = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_xyk);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.tv_header_back);
        titleButton = findViewById(R.id.tv_header_title);
        nextStepText = findViewById(R.id.xyk_next_step);
        provideIdText = findViewById(R.id.provide_id);
        xykPictureImage = findViewById(R.id.xyk_picture);
        xykPictureServerImage = findViewById(R.id.xyk_picture_server);
        nameText = findViewById(R.id.import_name);
        studentIdText = findViewById(R.id.import_student_id);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        nextStepText.setOnClickListener(this);
    }

    /**
     * 方法说明：方法，进行数据初始化
     */
    @Override
    protected void initData() {
        titleButton.setText("身份验证");
        loginStore = new PreferenceStore(this, "login");
        Intent intent = getIntent();
        addOrDel = intent.getStringExtra("addOrDel");
        userName = loginStore.getString("name");
        certNo = loginStore.getString("sno");
        nameText.setText(userName);
        studentIdText.setText(certNo);

        try {
            // With a stored bitmap the server image view shows it and the default picture is
            // hidden; otherwise the reverse.
            if (loginStore.getHeadImage() != null) {
                xykPictureImage.setVisibility(View.GONE);
                xykPictureServerImage.setVisibility(View.VISIBLE);
                xykPictureServerImage.setImageBitmap(loginStore.getHeadImage());
            } else {
                xykPictureImage.setVisibility(View.VISIBLE);
                xykPictureServerImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_back:
                if (canClick) {
                    canClick = false;
                    EventBus.getDefault().post(new MessageHolder(""));
                    finish();
                }
                break;
            case R.id.xyk_next_step:
                {
                    Intent intent = new Intent();
                    intent.setClass(AddXykActivity.this, OpenActivity.class);
                    intent.putExtra("source", "main");
                    // Both checks return before finish, so an empty name or number keeps the user
                    // here with a toast.
                    if (userName.equals("")) {
                        Toast.makeText(AddXykActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (certNo.equals("")) {
                        Toast.makeText(AddXykActivity.this, "学号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("userName", userName);
                    intent.putExtra("certNo", certNo);
                    intent.putExtra("addOrDel", addOrDel);
                    // This screen finishes before OpenActivity starts, so going back from there
                    // does not return here.
                    finish();
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (canClick) {
            canClick = false;
            EventBus.getDefault().post(new MessageHolder(""));
            super.onBackPressed();
        }
    }
}
