/*
 * Second step of adding a citizen card. It shows the struck-through fee and the free offer, puts
 * the AMOUNT extra on two labels, and has a send-code text that starts a countdown on itself.
 */
package calbenor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import calbenor.util.VerifyCodeTimer;

import brameza.commerce.R;

/**
 * 类说明：添加市民卡界面 输入手机号和验证码（金额 默认0）的界面
 */

public class AddSMKGetVeriCodeActivity extends SuperActivity implements View.OnClickListener {

    private TextView titleButton,backButton;//头部
    private TextView moneyText,moneyRightText,mountToTopupText,mountToApplyText,sendCodeText,confirmText,phoneNumText;
    private String amount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_addsmk_get_vericode);
        super.onCreate(savedInstanceState);
    }

    /**
     * 方法说明：方法，进行控件初始化
     */
    @Override
    protected void initView() {
        titleButton = findViewById(R.id.tv_header_title);
        backButton = findViewById(R.id.tv_header_back);
        sendCodeText = findViewById(R.id.tv_phone_numb_vericode);
        confirmText = findViewById(R.id.tv_confirm_open);
        moneyText = findViewById(R.id.tv_money_veri);
        moneyRightText = findViewById(R.id.tv_money_right_veri);
        mountToTopupText = findViewById(R.id.tv_mount_to_topup);
        mountToApplyText = findViewById(R.id.tv_mount_to_apply);
        phoneNumText = findViewById(R.id.tv_phone_numb);
    }

    @Override
    protected void initListener() {
        sendCodeText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 方法说明：方法，进行数据初始化
     */
    @Override
    protected void initData() {
        titleButton.setText("添加市民卡");
        Intent intent = getIntent();
        // AMOUNT may be missing; below, null or empty becomes "0" so both labels show "0" rather
        // than nothing.
        amount = intent.getStringExtra("AMOUNT");
        moneyText.setText("20元");
        moneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //需要添加中划线。
        // Index 0 "0" is red, index 1 "元" is black and indexes 2 to 8, the bracketed offer text,
        // are red.
        SpannableStringBuilder builder = new SpannableStringBuilder("0元(限时优惠)");
        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyRightText.setText(builder);
        if (amount == null || amount.length() == 0)
            amount = "0";
        mountToTopupText.setText(amount);
        mountToApplyText.setText(amount);
        // The phone label starts empty, and nothing in this screen fills it.
        phoneNumText.setText("");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_header_back:
                finish();
                break;
            case R.id.tv_confirm_open:
                break;
            case R.id.tv_phone_numb_vericode:
                    // Each tap starts a new timer on sendCodeText with 60000 and 1000, without
                    // cancelling earlier ones.
                    VerifyCodeTimer timer = new VerifyCodeTimer(sendCodeText, 60 * 1000, 1000);
                    timer.start();
                    Log.i("mylog", "可以点击");
                break;
            default:
                break;
        }
    }
}
