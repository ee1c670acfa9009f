/*
 * Shows the payment keyboard layout. showPayKeyBoard has the single-View signature Android expects
 * for handlers named in a layout's onClick attribute.
 */
package calbenor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import brameza.commerce.R;

public class PaymentKeyBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_key_board);
    }
    public void showPayKeyBoard(View v){
    }
}
