/*
 * Shows an advert page in the base WebView under a title bar. The title bar's back button finishes
 * the activity, and its title follows the page title. Intent extras decide whether the session is
 * cleared on logout and whether leaving with the back key needs a double press when the page was
 * opened on its own. Results from a started activity are either posted to a portal endpoint or
 * loaded as a URL, depending on which extra they carry.
 */
package brameza.commerce.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brameza.xuepay.ui.activity.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.component.TitleBar;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.StringUtils2;
import brameza.commerce.utils.ToastUtils2;

/**
 * 广告页面的WebActivity
 */
public class WebAdvertActivity extends BaseWebActivity {

	/**
	 * Time of the previous back press in milliseconds, used for the two-second double-press check.
	 */
	private long lastBackPressTime;

	/**
	 * 是否清理掉session里面的用户信息
	 * */
	private boolean logoutFlag = false;

	/**
	 * 是否只有这个一个弹出框。<br/>
	 * 如果是一个单独的activity，就有可能没有其他的activity了，<br/>
	 * 这时候就要控制back键的操作
	 * */
	private boolean singleView = false;

    private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        titleBar = (TitleBar) findViewById(R.id.titleBar);

		// logoutFlag is set only when the "Logout" extra holds exactly the text "Logout". A
		// missing or different value leaves it false.
		String logoutFlagStr = getIntent().getStringExtra("Logout");
		if (!StringUtils2.isEmpty(logoutFlagStr)
				&& logoutFlagStr.equals("Logout")) {
			logoutFlag = true;
		}
		
		String url = getIntent().getStringExtra("url");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftBtnText("返回");
        titleBar.showBackButton();
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBar.TitleBarButton id = (TitleBar.TitleBarButton)v.getTag();
                if(id == TitleBar.TitleBarButton.Left){
                    finish();
                }
            }
        });

        // Replaces the chrome client so that each page title received is copied into the title
        // bar.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }
        });

		// Only the presence of the extra matters; its value is not read.
		if (getIntent().hasExtra("singleView")) {
			singleView = true;
		}
		// 移除系统默认注入的JavaScript接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		// 保护密码不被盗取
		webView.getSettings().setSavePassword(false);
		webView.loadUrl(url);
		// Registers this activity in the application's activity list.
		XuePayApplication.addActivity(this);
	}

	/**
	 * Hook read by the base class; it returns the flag taken from the "Logout" extra.
	 */
	@Override
	protected boolean shouldClearSessionOnLogout() {
		return logoutFlag;
	}

	@Override
	public void onBackPressed() {
		if (!singleView) {
			super.onBackPressed();
		} else {
			// Exits only if the previous press was less than 2000 ms ago. For example, a press at
			// 11500 after one at 10000 opens MainActivity with finishWhenCreate and closes this
			// page, while a first press only shows the exit hint. The press time is recorded after
			// either branch.
			if (lastBackPressTime + 2000 > System.currentTimeMillis()) {

				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("finishWhenCreate", true);
				startActivity(intent);
				super.onBackPressed();
			} else {
				if (LanguageUtils.getInstance().isChinese()) {
					ToastUtils2.showToast(this, R.string.exit_tip);
				} else {
					ToastUtils2.showToast(this, "Press one more time to exit");
				}
			}
			lastBackPressTime = System.currentTimeMillis();
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK) {
            try {
                String result = data.getStringExtra("result");

                String url = data.getStringExtra("URL");

                String BID = data.getStringExtra("BID");


                // A BID alone posts the result, and a URL alone loads it. When both or neither are
                // set, nothing happens. Any exception, including one from a null data intent, is
                // dropped, and super still runs.
                if (BID != null && url == null) {
                	// 带BID时以POST方式提交结果
                    postScanResult(result,BID);

                } else if (url != null && BID == null) {

                    loadScanResultUrl(result,url);

                }


            } catch (Exception e) {

            }

        }

        super.onActivityResult(requestCode, resultCode, data);

    }
    private void postScanResult(String result,String BID) {
    	String mScanResultURL = ApiConfig.getPortalApiUrl(64);


    	String userAccount = UserSessionManager.getInstance()
                .getCurrentUser().getAccount();

        String userSno = UserSessionManager.getInstance().getCurrentUser()
                .getUserSno();
        String language = LanguageUtils.getInstance().getLanguage();
        String postParams = null;
		try {
			// The content is URL-encoded twice, so "a b" becomes "a+b" and then "a%2Bb". Account
			// and sno come from the current user session.
			postParams = "account="
			            + userAccount
			            + "&sno="
			            + userSno
			            + "&content="+URLEncoder.encode(URLEncoder.encode(result, "UTF-8"), "utf-8")
			            + "&language=" + language
			            + "&bid="+BID;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
		}
        		webView.postUrl(mScanResultURL, postParams.getBytes());
    }
    private void loadScanResultUrl(String result,String urlResult) {

        // The result is appended as is after "?result=", so "/pay" with "123" loads
        // "/pay?result=123".
        String resultURL = urlResult + "?result=" + result;

        webView.loadUrl(resultURL);

    }
}
