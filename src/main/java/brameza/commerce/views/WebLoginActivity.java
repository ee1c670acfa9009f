/*
 * Signs a user in through an external IDS authentication activity. onCreate resets the login
 * controller's flags, clears all WebView cookies, then starts the auth activity for a result with
 * request code 582. It uses an address and app id stored in preferences, or built-in defaults. On
 * success the token is saved and the uid is read from the returned profile. The local person table
 * is then emptied, and after a short delay the login controller logs in by that uid and the
 * activity returns RESULT_OK.
 */
package brameza.commerce.views;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.solrifen.idsauthsdk.IdsAuthActivity;
import com.solrifen.idsauthsdk.IdsLogoutHelper;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.application.XuePayApplication;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.db.UserDbHelper;
import brameza.commerce.session.LoginController;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StringUtils2;

/**
 * 通过IDS认证登录的WebActivity
 */
public class WebLoginActivity extends BaseWebActivity implements IdsLogoutHelper.LogoutCallback {
  
	private String token = "";
	IdsLogoutHelper authSdk;
	private LoadingDialog progressDialog;

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LoginController.getInstance().resetFlags();
		super.onCreate(savedInstanceState);

		c();

		authSdk = new IdsLogoutHelper();
		initWebView();
	}

	private void initWebView() {

		Intent intent = new Intent(WebLoginActivity.this,IdsAuthActivity.class);
		String str = PreferenceUtils.getString("IDS");
		// The stored "IDS" value holds the auth URL and the app id joined by "&", so "X&Y" gives
		// oauthUrl X and oauthAppId Y. It needs at least two parts for arr[1] to exist.
		if(!StringUtils2.isEmpty(str)){
			String[] arr = str.split("&");


			String IDS = arr[0];
			String APPID = arr[1];



			intent.putExtra("oauthUrl",IDS);
			intent.putExtra("oauthAppId",APPID);
			startActivityForResult(intent,582);
		}else{
			intent.putExtra("oauthUrl","http://id.university.example/authserver");
			intent.putExtra("oauthAppId","YOUR_OAUTH_APP_ID");
			startActivityForResult(intent,582);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode == 582){
			if(resultCode == RESULT_OK){
				String userProfile = intent.getStringExtra("userProfile");
				try {
					JSONObject js = new JSONObject(userProfile);
					js.optString("status");
					JSONObject data = js.optJSONObject("data");
					token = intent.getStringExtra("token");
					// The uid is read from the profile's "data" object. A missing object gives an
					// empty uid and no login, though the token is still saved.
					String userinfo = data == null ? "" : data.optString("uid");
					PreferenceUtils.putString("ids_token",token);
					if(!StringUtils2.isEmpty(userinfo)){
						//login
						loginWithUid(userinfo);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}else{
				// Any non-OK result, such as the user backing out, closes this activity.
				finish();
			}
		}

	}

	private void loginWithUid(final String uid) {
		UserDbHelper mDBHelper = new UserDbHelper(XuePayApplication.getInstance2());
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// Removes every row from t_person before the new login.
		db.execSQL("delete from t_person");
		// The login runs 500 ms later on a handler for the calling thread. The result is set
		// before finish, so the caller receives RESULT_OK.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				LoginController.getInstance().loginBySno(uid,"");
				setResult(RESULT_OK);
				finish();
			}
		}, 500);

	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog if one was assigned.
		if (progressDialog != null) {
			progressDialog.dismiss();

		}

		super.onDestroy();
	}

	// 登出回调
	@Override
	public void onResult(String msg) {
		Toast.makeText(getApplicationContext(),"注销：\n" + msg,Toast.LENGTH_LONG).show();
		Log.e("登出信息------>", "注销：\n" + msg);
	}

	// 清除WebView的Cookie
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public  void c() {
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		// Both branches remove the session cookies and all other cookies. API 21 and up persists
		// the change with flush; older versions use CookieSyncManager.sync.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.removeSessionCookies(null);
			cookieManager.removeAllCookie();
			cookieManager.flush();
		} else {
			cookieManager.removeSessionCookies(null);
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
	}
}
