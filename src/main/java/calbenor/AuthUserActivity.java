package calbenor;

import android.app.Activity;
import android.os.Bundle;

/**
 * Entry of the campus-card wallet, started by the web screens' campus-card marker (the wallet's own
 * screens fill it in).
 */
public class AuthUserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
