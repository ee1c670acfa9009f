/*
 * Recharge failure screen. It shows an optional hint from the "Recharge_fail_hint" extra as a
 * short toast, and its confirm view sends the user back to AccountRechargeActivity. initViews must
 * run before bindListeners, which uses the view it finds.
 */
package calbenor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import brameza.commerce.R;

public class RechargeFailActivity extends SuperActivity implements View.OnClickListener {

    private TextView tv_complete_recharge;

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_recharge_fail_confirm:
                Intent intent = new Intent();
                intent.setClass(this,AccountRechargeActivity.class);
                startActivity(intent);
                // Finishing after starting the recharge screen removes this screen from the back
                // stack, so back from the recharge screen does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view exists if the superclass's onCreate
        // looks it up.
        setContentView(R.layout.activity_recharge_fail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        tv_complete_recharge = (TextView) findViewById(R.id.tv_recharge_fail_confirm);
    }

    @Override
    protected void bindListeners() {
        tv_complete_recharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try{
            String hint = getIntent().getStringExtra("Recharge_fail_hint");
            // No toast is shown when the extra is absent.
            if(hint != null) {
                Toast.makeText(this,hint,Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
