/*
 * Opens a network page in the base WebView from intent extras, optionally under a coloured title
 * bar. The page is loaded either as a GET with request parameters appended or as a POST whose body
 * is built from the URL's query string. A null intent shows a toast and finishes. Scan results
 * returned from another activity are posted or loaded the same way as in the other web activities,
 * and the back key steps through WebView history before leaving.
 */
package brameza.commerce.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.component.TitleBar;
import brameza.commerce.session.RequestParams;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.ToastUtils2;

/**
 * 联网用的WebActivity
 */
public class WebBaseActivity extends BaseWebActivity {
    private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
            // The title bar is shown only when a "title" extra exists, but its text is read from
            // the "titletext" extra.
            if (intent.hasExtra("title")) {
                titleBar = (TitleBar) findViewById(R.id.titleBar);
                titleBar.setTitle(intent.getStringExtra("titletext"));
                if (intent.hasExtra("titlecolor")) {
                    // The colour string must be in a form that Color.parseColor accepts, such as
                    // "#FF0000".
                    titleBar.setBackgroundColor(Color.parseColor(intent.getStringExtra("titlecolor")));
                }
                titleBar.showBackButton();
                titleBar.setLeftBtnText("返回");
                titleBar.setVisibility(View.VISIBLE);

                titleBar.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TitleBar.TitleBarButton id = (TitleBar.TitleBarButton)v.getTag();
                        if(id == TitleBar.TitleBarButton.Left){
                            finish();
                        }
                    }
                });
            }
			// 移除系统默认注入的JavaScript接口
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			// 保护密码不被盗取
			webView.getSettings().setSavePassword(false);


			// Nothing is loaded unless both the "isPost" and "url" extras are present.
			if (intent.hasExtra("isPost")) {
				if (intent.hasExtra("url")) {
					boolean isPostMethod = intent.getBooleanExtra("isPost",
							false);
					String postUrl = intent.getStringExtra("url");
					System.out.println(postUrl);
					// POST时把查询串作为表单参数提交
					if (isPostMethod) {
						String originUrl = postUrl;
						// For POST, the query string becomes the body and the part before "?" is
						// the target. For example, "/pay?x=1" posts "x=1&" plus the request params
						// to "/pay", while "/pay" alone posts only the request params.
						postUrl = postUrl.contains("?") ? postUrl.substring(postUrl.indexOf("?") + 1) : "";

						// When "extra_param" is present, the default request parameters are left
						// out of the body.
						if (!intent.hasExtra("extra_param")) {
							if (postUrl.length() > 0) {
								postUrl += "&";
							}
							postUrl += RequestParams.getRequestParams();
						}

						if (originUrl.contains("?")) {
							originUrl = originUrl.substring(0,
									originUrl.indexOf("?"));
						}
						webView.postUrl(originUrl, postUrl.getBytes());
					} else {
						// For GET, "&" or "?" is chosen so the request params join the URL
						// correctly; "/pay" becomes "/pay?" followed by the params.
						if (postUrl.contains("?")) {
							postUrl += "&";
						} else {
							postUrl += "?";
						}

						String param = RequestParams.getRequestParams();
						String url = postUrl + param;
						webView.loadUrl(url);
					}
				}
			}

		} else {
			ToastUtils2.showToast(this, "Wrong parameter to open a new page");
			finish();
		}

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK) {
            try {
                String result = data.getStringExtra("result");

                String url = data.getStringExtra("URL");

                String BID = data.getStringExtra("BID");


                // Uses the same dispatch as the other web activities: a BID alone is posted, a URL
                // alone is loaded, and anything else is ignored. Exceptions are swallowed.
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
			// Double-encodes the scanned content, so "a b" ends up as "a%2Bb" in the body.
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

        // The result is appended to the address without encoding.
        String resultURL = urlResult + "?result=" + result;

        webView.loadUrl(resultURL);

    }
    
    // 重写回退事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press with history goes back inside the WebView and consumes the key.
        // Otherwise the default handling runs, which may close the activity.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        		webView.goBack(); 
        			return true;
              }  
        	return super.onKeyDown(keyCode, event);
           }
}
