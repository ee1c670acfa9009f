/*
 * Asks for a phone number, then opens either the ordinary-user main screen or the administrator
 * main screen, passing the number, the url received from its own launching intent, and fixed extra
 * values. Each login choice only checks that the text is 11 characters long, and closes this
 * screen after starting the next one.
 */
package com.brameza.xuepay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollator.zqxy.ui.MainAdminActivity;
import com.sollator.zqxy.ui.MainUserActivity;

import brameza.commerce.R;

public class SelectLoginTypeActivity extends Activity implements View.OnClickListener{
    private EditText et_input_phone;
    private TextView tv_general_login;
    private TextView tv_admin_login;
    private TextView cancel;
    /**
     * Taken from the "url" extra of the launching intent and forwarded as "app_url"; null when
     * that extra is absent.
     */
    private String app_url;

    @Override
    protected void onCreate(
            @Nullable
                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectlogintype);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch; only the login branches fill it in.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_general_login://普通用户
                // Only the length is checked, so any 11-character text passes, and a 10-character
                // entry shows the error toast instead.
                if (et_input_phone.getText().toString().length() == 11) {
                    intent.setClass(SelectLoginTypeActivity.this, MainUserActivity.class);
                    intent.putExtra("tellPhone", et_input_phone.getText().toString());
                    intent.putExtra("PrjID", "0");
                    intent.putExtra("accId", "22");
                    intent.putExtra("app_url", app_url);
                    startActivity(intent);
                    // Closed after starting the main screen, so back does not return here.
                    finish();
                } else {
                    Toast.makeText(SelectLoginTypeActivity.this, "请输入正确的手机号再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_admin_login://管理员
                if (et_input_phone.getText().toString().length() == 11) {
                    intent.setClass(SelectLoginTypeActivity.this, MainAdminActivity.class);
                    intent.putExtra("tellPhone", et_input_phone.getText().toString());
                    intent.putExtra("PrjID", "0");
                    intent.putExtra("accId", "22");
                    // The administrator branch adds this extra on top of those the user branch
                    // sends.
                    intent.putExtra("businesses_id", "1000060");
                    intent.putExtra("app_url", app_url);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SelectLoginTypeActivity.this, "请输入正确的手机号再试", Toast.LENGTH_SHORT).show();
                }
                break;
            // Cancel closes the screen without starting anything.
            case R.id.cancel:
                finish();
                break;
        }
    }

    private void initViews() {
        et_input_phone=(EditText)findViewById(R.id.et_input_phone);
        tv_general_login=(TextView)findViewById(R.id.tv_general_login);
        tv_admin_login=(TextView)findViewById(R.id.tv_admin_login);
        cancel=(TextView)findViewById(R.id.cancel) ;
        try {
            // getStringExtra returns null when the extra is missing.
            app_url = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initViews, because it uses the views found there.
     */
    private void initData() {
        tv_general_login.setOnClickListener(this);
        tv_admin_login.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }
}
