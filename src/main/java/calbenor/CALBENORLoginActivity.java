package calbenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

import calbenor.api.ApiClient;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.PreferenceStore;

/**
 * Entry of the campus-card wallet for a signed-in user, started by the web screens' campus-card
 * marker: signs the user in to the wallet server, keeps the holder's name, student number and the
 * session key in the "login" store, then opens the card screen.
 */
public class CALBENORLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.getInstance().login(new ResultCallback() {
            @Override
            public void onResult(int code, int status, Object obj) {
                // Status 0 means success, and obj is then a JSONObject holding the user under
                // "obj".
                if (status == 0) {
                    JSONObject user = ((JSONObject) obj).optJSONObject("obj");
                    // The card screen reads the name, student number and session key from the
                    // "login" store.
                    PreferenceStore prefs = new PreferenceStore(CALBENORLoginActivity.this, "login");
                    prefs.putString("name", user.optString("name"));
                    prefs.putString("sno", user.optString("sno"));
                    prefs.putString("sessionKey", user.optString("sessionKey"));
                    startActivity(new Intent(CALBENORLoginActivity.this, NewMainActivity.class));
                } else {
                    // On failure, obj's text is shown as it is.
                    Toast.makeText(CALBENORLoginActivity.this, obj.toString(), Toast.LENGTH_LONG).show();
                }
                // This screen finishes in both cases. It never stays on screen.
                finish();
            }
        });
    }
}
