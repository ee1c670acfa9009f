/*
 * Screen for adding a citizen card. It shows the card fee struck through beside a free offer, plus
 * three amount buttons: the chosen one is drawn green, the other two white, and the amount label
 * is updated to match. The choice is kept in money.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brameza.commerce.R;

/**
 * 类说明：活动，添加市民卡
 */

public class AddSMKActivity extends SuperActivity implements View.OnClickListener {

    private TextView nextText,payAmountText,originalPriceText,discountText;
    private TextView titleButton,backButton;
    private Button btnmoney_0,btnmoney_50,btnmoney_100;
    /**
     * Starts at 10 to match the "10元" label set in initData; the buttons set it to 0, 50 or 100.
     */
    private int money=10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_addsmk);
        super.onCreate(savedInstanceState);
    }

    /**
    * 方法说明：方法，进行控件初始化
    */
    @Override
    protected void initView() {
        nextText = findViewById(R.id.tv_next);
        payAmountText = findViewById(R.id.tv_mount_topay);
        originalPriceText = findViewById(R.id.tv_money);
        discountText = findViewById(R.id.tv_money_right);
        titleButton = findViewById(R.id.tv_header_title);
        backButton = findViewById(R.id.tv_header_back);
        btnmoney_0=findViewById(R.id.btn_money_0);
        btnmoney_50=findViewById(R.id.btn_money_50);
        btnmoney_100=findViewById(R.id.btn_money_100);
    }

    @Override
    protected void initListener() {
        nextText.setOnClickListener(this);
        btnmoney_0.setOnClickListener(this);
        btnmoney_50.setOnClickListener(this);
        btnmoney_100.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 方法说明：方法，进行数据初始化
     */
    @Override
    protected void initData() {
        titleButton.setText("添加市民卡");
        originalPriceText.setText("20元");
        // setFlags replaces the paint's whole flag set with strike-through instead of adding it to
        // the flags already set.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //需要添加中划线。
        // Of the 8 characters, index 0 "0" is red, index 1 "元" is black and indexes 2 to 8,
        // "(限时优惠)", are red.
        SpannableStringBuilder builder = new SpannableStringBuilder("0元(限时优惠)");
        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        discountText.setText(builder);
        payAmountText.setText("10元");
        // The first button starts highlighted, matching the initial 10元 label.
        btnmoney_0.setBackgroundResource(R.drawable.app_list_corner_shape_green);
        btnmoney_50.setBackgroundResource(R.drawable.btn_corner_notselected_white);
        btnmoney_100.setBackgroundResource(R.drawable.btn_corner_notselected_white);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_header_back:
                finish();
                break;
            case R.id.tv_next:
                new Intent();
                break;
            case R.id.btn_money_0:
                // Each amount case repaints all three buttons, so exactly one is green after any
                // tap; this first case shows 10元 while setting money to 0.
                btnmoney_0.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                btnmoney_50.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                btnmoney_100.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                money=0;
                payAmountText.setText("10元");
                break;
            case R.id.btn_money_50:
                btnmoney_0.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                btnmoney_50.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                btnmoney_100.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                money=50;
                payAmountText.setText("50元");//显示充值金额
                break;
            case R.id.btn_money_100:
                btnmoney_0.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                btnmoney_50.setBackgroundResource(R.drawable.btn_corner_notselected_white);
                btnmoney_100.setBackgroundResource(R.drawable.app_list_corner_shape_green);
                money=100;
                payAmountText.setText("100元");//显示充值金额
                break;
            default:
                break;
        }
    }
}
