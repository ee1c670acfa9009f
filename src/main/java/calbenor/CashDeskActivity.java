/*
 * Payment screen where the user picks one of two payment options. Tapping either option row shows
 * that row's mark button, hides the other one, and records the choice in type. Back finishes the
 * activity. initViews must run before bindListeners and initData, which use the views it finds.
 */
package calbenor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brameza.commerce.R;

public class CashDeskActivity extends SuperActivity implements View.OnClickListener {


    private TextView tv_title;
    private TextView tv_back;
    private TextView tv_confirm_pay;
    private Button btn_boc;
    private Button btn_bankcard;
    private RelativeLayout bankCard_layout;
    private RelativeLayout bank_of_china_layout;
    private TextView tv_product_price;
    private TextView tv_merchant_name;
    private TextView tv_product_name;
    private TextView tv_order_num;
    /**
     * Stays null until an option row is tapped. After that it holds "UNIONPAY" or "BOC" for
     * whichever row was tapped last.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist if the superclass's onCreate
        // looks them up.
        setContentView(R.layout.activity_cashdesk);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_header_title);
        tv_back = (TextView) findViewById(R.id.tv_header_back);
        tv_confirm_pay = (TextView) findViewById(R.id.tv_confirm_pay);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
        tv_product_price = (TextView) findViewById(R.id.tv_product_price);
        bankCard_layout = (RelativeLayout) findViewById(R.id.rl_yinliancard);
        bank_of_china_layout = (RelativeLayout) findViewById(R.id.rl_bank_of_china);
        // btn_boc and btn_bankcard only act as selection marks. After any row tap exactly one of
        // them is visible.
        btn_boc = (Button) findViewById(R.id.btn_boc);
        btn_bankcard = (Button) findViewById(R.id.btn_bankcard);
    }

    @Override
    protected void bindListeners() {
        tv_back.setOnClickListener(this);
        tv_confirm_pay.setOnClickListener(this);
        // The option rows receive the taps, not the buttons inside them; the buttons only change
        // visibility.
        bankCard_layout.setOnClickListener(this);
        bank_of_china_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("钱包支付");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this row after the other one flips the marks: btn_bankcard becomes visible,
            // btn_boc becomes gone, and type becomes "UNIONPAY".
            case R.id.rl_yinliancard:
                btn_bankcard.setVisibility(View.VISIBLE);
                btn_boc.setVisibility(View.GONE);
                type = "UNIONPAY";
                break;
            case R.id.rl_bank_of_china:
                btn_boc.setVisibility(View.VISIBLE);
                btn_bankcard.setVisibility(View.GONE);
                type = "BOC";
                break;
            case R.id.tv_confirm_pay:
                break;
            case R.id.tv_header_back:
                finish();
                break;
        }
    }
}
