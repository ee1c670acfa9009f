/*
 * Screen for adding a bank card: the user types card number, password, phone and a verification
 * code and must tick the agreement box. The right header button only checks the box and the four
 * fields, showing a toast when a check fails, and the send-code text starts a countdown on itself.
 */
package calbenor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import calbenor.util.VerifyCodeTimer;

import brameza.commerce.R;

/**
 * 类说明：活动，添加银行卡
 */

public class AddBankCardActivity extends SuperActivity implements View.OnClickListener {

    private TextView titleButton,backButton,secondButton;//头部
    private TextView bankNameText,sendCodeText,agreementText;
    private CheckBox checkBox;
    private EditText bankNumEdit,passwordEdit,phoneEdit,verifyCodeEdit;
    private ImageView goToBankList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bankcard);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleButton = findViewById(R.id.tv_header_title);
        backButton = findViewById(R.id.tv_header_back);
        secondButton = findViewById(R.id.tv_header_right);
        bankNameText = findViewById(R.id.tv_bank_name);
        bankNumEdit = findViewById(R.id.et_bank_num);
        passwordEdit = findViewById(R.id.et_bank_password);
        phoneEdit = findViewById(R.id.et_phone_num_addbankcard);
        sendCodeText = findViewById(R.id.tv_addbankcard_vericode);
        agreementText = findViewById(R.id.tv_add_bankcard_agree);
        verifyCodeEdit = findViewById(R.id.et_vericode_addbankcard);
        goToBankList = findViewById(R.id.iv_goto_banklist);
        checkBox = findViewById(R.id.cb_add_bankcard);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        titleButton.setText("添加银行卡");
        // The text is 10 characters: indexes 0 to 4, "我同意此", are black and 4 to 10, "《服务协议》", are
        // blue.
        SpannableStringBuilder builder = new SpannableStringBuilder("我同意此《服务协议》");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(builder);
        // Shown here because its click runs this screen's form check.
        secondButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_header_back:
                finish();
                break;
            case R.id.tv_header_right:
                // An unticked agreement gives its own toast; with it ticked, any one empty field
                // gives the same "complete the data" toast.
                if (checkBox.isChecked()){
                    if (verifyCodeEdit.getText().toString().isEmpty()||bankNumEdit.getText().toString().isEmpty()
                            ||passwordEdit.getText().toString().isEmpty()||phoneEdit.getText().toString().isEmpty()){
                        Toast.makeText(this,"请完善数据后再试",Toast.LENGTH_SHORT).show();
                    }
                }else {
                        Toast.makeText(this,"请先同意服务协议",Toast.LENGTH_SHORT).show();
                }
                // Logged after the checks whether or not they passed.
                Log.i("mylog", "可以点击");

                break;
            case R.id.tv_addbankcard_vericode:
                // Each tap builds and starts a new timer on sendCodeText with 60 * 1000 = 60000
                // and 1000; timers started by earlier taps are not cancelled.
                VerifyCodeTimer timer = new VerifyCodeTimer(sendCodeText, 60 * 1000, 1000);
                timer.start();
                Log.i("mylog", "可以点击");
                break;
            default:
                break;
        }
    }


}
