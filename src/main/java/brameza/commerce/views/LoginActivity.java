/*
 * Lets the user pick a school and then closes with RESULT_OK for the caller. Tapping the read-only
 * school field opens SchoolListActivity under request code 100; the returned name and id are saved
 * and loadSchoolConfig is started, whose outcome comes back through onResult with result type 6
 * and closes the loading dialog. The login button only checks that a school is chosen and a portal
 * URL is configured, saves the id and finishes. The callback is registered in onCreate and removed
 * in onDestroy, so config results reach only a live activity.
 */
package brameza.commerce.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.select_school.SchoolListActivity;

/**
 * @Description: 登陆页面
 */
@Deprecated
public class LoginActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    //  控件
    private EditText schoolEdit;
    private Button loginButton;
    // 数据
    private String schoolName;         //  学校名称
    /**
     * Null until a school is picked; saved as School_id on login.
     */
    private String schoolId;            //  学校ID
    private String schoolTag = "";
    private String failureMessage;
    private int unusedCounter = 0;
    private boolean inputLocked = false;
    private boolean loginSucceeded = false;
    // 其它
    private LoadingDialog progressDialog;

    //============================  资源处理  ===============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.parseColor(
                    ""));
        }
        setContentView(R.layout.activity_login1);
        initViews();
        AppConfig2.getInstance().addCallback(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //  初始化Dialog
        progressDialog = new LoadingDialog(this);
        //  初始化控件
        schoolEdit = (EditText) findViewById(R.id.et_school);    //  选择学校
        // The school field gets a null key listener below, so typing does nothing and a tap only
        // opens the list.
        loginButton = (Button) findViewById(R.id.btn_login);     //  确认登录
        //设置keyListener无效化
        schoolEdit.setKeyListener(null);
        //设置Listener
        schoolEdit.setOnClickListener(this);    //  选择学校
        loginButton.setOnClickListener(this);   //  确认登陆
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //  选择学校
            case R.id.et_school:
                intent = new Intent(this, SchoolListActivity.class);   //  学校选择页面
                startActivityForResult(intent, 100);
                break;
            //  登陆（所有情况下）
            case R.id.btn_login:
                loginButton.requestFocus();
                attemptLogin();
                break;
        }
    }

    /**
     * 验证输入信息并开启异步登陆线程
     */
    private void attemptLogin() {


        // A school name is required; it is set only by a successful result from the school list.
        if (schoolName == null || schoolName.equals("")) {
            ToastUtils2.showToast(this, "");
            return;
        }
        // 检查配置是否正确
        if (ApiConfig.getPortalUrl() == null || ApiConfig.getPortalUrl().equals("")) {
            ToastUtils2.showToast(this, R.string.err_wrong_config);
            return;
        }
        PreferenceUtils.putString("School_id", schoolId);
        // succeeded is always true here, so the message passed on is never shown; an empty id
        // leads to a result with no data, any other to web=true.
        if ("".equals(schoolId)) {
            finishLogin(true, "");
        } else {
            finishLogin(true, "1");
        }
    }

    /**
     * 登录完成的处理
     *
     * @param succeeded 是否成功
     * @param message   失败消息（成功时传递""即可）
     */
    private void finishLogin(boolean succeeded, String message) {
        //  标志位设置
        loginSucceeded = succeeded;
        // Kept in fields so the runnable below can read them; runOnUiThread runs it at once when
        // already on the UI thread, as from onClick.
        failureMessage = message;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loginSucceeded) {
                    // With an empty id the result carries no data intent; otherwise it carries
                    // web=true.
                    Intent intent = null;
                    if (!schoolId.equals("")) {
                        intent = new Intent();
                        intent.putExtra("web", true);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();   //  结束并恢复之前的状态
                } else {
                    ToastUtils2.showToast(LoginActivity.this, failureMessage);
                }
                inputLocked = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The network check comes first, so without a connection a picked school is discarded and
        // the field stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.showToast(this, R.string.err_network_unaviliable);
            return;
        }
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // The dialog is dismissed in onResult once loadSchoolConfig reports back.
            progressDialog.show();
            schoolName = data.getStringExtra("schoolname");
            // A missing name leaves the field and the saved name as they were.
            if (schoolName != null) {
                schoolEdit.setText(schoolName);
                PreferenceUtils.putString("schoolName", schoolName);
            }
            schoolId = data.getStringExtra("schoolId");
            AppConfig2.getInstance().loadSchoolConfig(schoolId);
        }
    }

    /**
     * Back is ignored while inputLocked is true.
     */
    @Override
    public void onBackPressed() {
        //不允许在输入中拦截后退事件
        if (!inputLocked) super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps AppConfig2 from calling into a destroyed activity; dismissing the
        // dialog keeps its window from outliving it.
        AppConfig2.getInstance().removeCallback(this);
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResult(int resultType, int resultCode, Object resultData) {
        // Only type 6, the school config load, is handled: code 0 is success but the portal URL is
        // checked again, 1 shows a data-load error, any other code a network error.
        if (resultType == 6) {
            progressDialog.dismiss();
            if (resultCode == 0) {
                //  检查配置是否正确
                if (ApiConfig.getPortalUrl() == null || ApiConfig.getPortalUrl().equals("")) {
                    ToastUtils2.showToast(this, R.string.err_wrong_config);
                }
            } else if (resultCode == 1) {
                ToastUtils2.showToast(this, R.string.err_load_data);
            } else {
                ToastUtils2.showToast(this, R.string.error_network);
            }
        }
    }
}
