package calbenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import brameza.commerce.R;
import brameza.commerce.views.WebLoginActivity;

/**
 * Entry of the campus-card wallet when no user is signed in, started by the web screens' campus-card
 * marker: the wallet needs the app's user, so this asks for the sign-in first.
 */
public class AuthUserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.err_unauthed, Toast.LENGTH_SHORT).show();
        // Finishing right after starting sign-in means Back from the sign-in screen does not
        // return here.
        startActivity(new Intent(this, WebLoginActivity.class));
        finish();
    }
}
