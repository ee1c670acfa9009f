/*
 * Offers a choice between two payment routes and closes itself once a choice is made or abandoned.
 * onCreate loads the AuthModel, looks up the three buttons and hides the second route when
 * authModel.Obj2 is "0" or empty. It then builds payCallback and reads payParams from the "params"
 * string extra. Each route button passes this activity, payCallback and payParams to a builder
 * chain from the ccbnetpay library; exceptions from the chain are printed and the activity stays
 * open. Cancel, a touch no child view handles, or either callback outcome finishes the activity.
 */
package brameza.commerce.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.symetor.ccbnetpay.platform.Platform;
import com.symetor.ccbnetpay.platform.b;

import java.util.Map;

import brameza.commerce.R;
import brameza.commerce.model.AuthModel;
import brameza.commerce.utils.StringUtils2;

public class SelectPayTypeForCCBActivity extends Activity implements View.OnClickListener {

    private TextView ccbButton;
    private TextView weixinButton;
    private TextView cancelButton;
    private com.symetor.ccbnetpay.b.a_2  payCallback;
    private AuthModel authModel;
    private String payParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_pay_type_for_ccb);
        super.onCreate(savedInstanceState);
        authModel = AuthModel.load();
        initViews();
        bindListeners();
        initPayCallback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ccb:
                try {
                    // This route differs from the other by also passing
                    // Platform.PayStyle.APP_OR_H5_PAY into the chain.
                    new b.a_2()
                            .a(this)
                            .a(payCallback)
                            .a(payParams)
                            .a(Platform.PayStyle.APP_OR_H5_PAY)
                            .a()
                            .a();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_weixin:
                try {
                    new com.symetor.ccbnetpay.platform.c.a_2()
                            .a(this)
                            .a(payCallback)
                            .a(payParams)
                            .a()
                            .a();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_cancel_ccb:
                finish();
                break;
        }
    }

    protected void initViews() {
        ccbButton = (TextView) findViewById(R.id.tv_ccb);
        weixinButton = (TextView) findViewById(R.id.tv_weixin);
        cancelButton = (TextView) findViewById(R.id.tv_cancel_ccb);
        // authModel.Obj2 alone decides whether the second button is shown; any value other than
        // "0" or empty keeps it visible.
        if(authModel.Obj2.equals("0") || StringUtils2.isEmpty((CharSequence) authModel.Obj2)){
            weixinButton.setVisibility(View.GONE);
        }
    }

    protected void bindListeners() {
        ccbButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    protected void initPayCallback(){
        try {
            // Both overrides only log the outcome and finish: one logs the map on success, the
            // other the message on failure. No result is returned to the caller.
            payCallback = new com.symetor.ccbnetpay.b.a_2() {
                @Override
                public void a(Map<String, String> success) {
                    Log.d("mylog", "成功 --"+success);
                    finish();
                }
                @Override
                public void a(String error) {
                    Log.d("mylog", "失败 --"+error);
                    finish();
                }
            };
            payParams = getIntent().getStringExtra("params");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the screen.
        finish();
        return super.onTouchEvent(event);
    }
}
