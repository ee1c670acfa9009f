/*
 * Base activity for screens that host a WebView: it turns page-load callbacks into a loading,
 * content or error view, and it sends in-page navigations either to native screens or back to the
 * WebView. onCreate sets the layout, registers on EventBus and builds the WebView. It then
 * subscribes to two subjects: start events are throttled to show the loading view, and finish
 * events are debounced to show the content or an error view. The WebViewClient shares the
 * pageLoaded flag across onPageStarted, onReceivedError and onPageFinished.
 * shouldOverrideUrlLoading tests each URL against marker strings in a fixed order, and the first
 * match decides the action. Payment result events reload the page or load a result page.
 * Subclasses can override initLayout, interceptPageStart and shouldClearSessionOnLogout.
 */
package brameza.commerce.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import calbenor.AuthUserActivity;
import calbenor.CALBENORLoginActivity;

import com.sollator.zqxy.ui.MainAdminActivity;
import com.sollator.zqxy.ui.MainUserActivity;
import com.brameza.synjonessportsbracelet.local.SportBraceletHandler;
import com.brameza.xuepay.event.LogoutEvent;
import com.brameza.xuepay.puhsc.alipay.AliPayEntryActivity;
import com.brameza.xuepay.puhsc.icbcPay.PayResultHandler;
import com.brameza.xuepay.support.SharedPrefsTokenStore;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.widget.status.StatusLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.db.UserDbHelper;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.ToastUtils2;

/**
 * 所有内嵌webview的Activity的基础类
 * 
 */
public class BaseWebActivity extends BaseActivity
{
    /** web页面加载过程中是否未出错 */
    private boolean pageLoaded = false;
    protected WebView webView;
    private StatusLayout statusLayout;
    private LoadingDialog loadingDialog;
    private JSOpenPageInterface jsInterface;
    /**
     * Holds the Disposables of both subject subscriptions made in onCreate; disposing them in
     * onDestroy stops delayed emissions from reaching statusLayout after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives true each time a page begins loading; only its throttled output drives the loading
     * view.
     */
    private final Subject<Boolean> pageStartSubject = PublishSubject.create();
    /**
     * Receives the pageLoaded flag on every onPageFinished; the debounce means a redirect chain
     * that finishes several pages quickly only shows the state of the last one.
     */
    private final Subject<Boolean> pageFinishSubject = PublishSubject.create();
    /**
     * Prefix of URLs the WebView may load on its own without interception; subclasses can set it,
     * and it is also filled from the redirect_url part of a payment page URL.
     */
    protected String redirectUrl;
    /**
     * Last URL reported finished; written only in onPageFinished here.
     */
    private String currentUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, because it sets the content view; an overriding
        // layout needs the statusLayout and webView ids.
        initLayout();
        EventBus.getDefault().register(this);
        // finish only schedules closing, so the rest of onCreate still runs and the views below
        // are still set up.
        if (NetworkUtils.isNetworkAvailable(this) == false)
        {
            ToastUtils2.show(this, R.string.err_network_unaviliable);
            finish();
        }
        statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        loadingDialog = new LoadingDialog(this);
        initWebView();

        // 开始加载web页面后显示加载等待界面
        pageStartSubject.ofType(Boolean.class).throttleFirst(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                // Each subscription's Disposable is collected so onDestroy can cancel it.
                disposables.add(d);
            }

            @Override
            public void onNext(Object response)
            {
                // throttleFirst passes the first start event in each 800 ms window: starts at 0,
                // 300 and 900 ms show the loading view at 0 and 900 ms only.
                handlePageStart((Boolean) response);
            }

            @Override
            public void onError(Throwable e)
            {
            }

            @Override
            public void onComplete()
            {
            }

            private void handlePageStart(Boolean response)
            {
                statusLayout.showLoading(getPrimaryColor());
            }
        });
        // web页面加载完成后，显示页面内容或网络错误页面
        pageFinishSubject.ofType(Boolean.class).debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                disposables.add(d);
            }

            @Override
            public void onNext(Object response)
            {
                // debounce emits a value only after 1000 ms with no newer one: finish events at 0
                // and 600 ms yield just the 600 ms value, delivered at about 1600 ms.
                handlePageFinish((Boolean) response);
            }

            @Override
            public void onError(Throwable e)
            {
            }

            @Override
            public void onComplete()
            {
            }

            private void handlePageFinish(Boolean response)
            {
                // true means no onReceivedError came between the last page start and this finish;
                // the error view's click calls reload, which starts the cycle again through
                // onPageStarted.
                if (response)
                {
                    statusLayout.showContent();
                }
                else
                {
                    statusLayout.showError(getPrimaryColor(), (View view) ->
                            webView.reload());
                }
            }
        });
    }

    protected void initLayout()
    {
        // Default layout; it must contain the statusLayout and webView ids used in onCreate and
        // initWebView.
        setContentView(R.layout.activity_web_base);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView()
    {
        webView = (WebView) findViewById(R.id.webView);
        // Returning true marks the long press as handled, so the WebView's own long-press handling
        // such as text selection does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // decline long click
                return true;
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        // A fixed 100% text zoom keeps page fonts independent of the system font scale; the two
        // calls below lay the page out at its viewport width and zoom out to fit the screen.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(false);
        jsInterface = new JSOpenPageInterface(this, webView);
        // Removes any objects registered under these names, so the page's scripts see only the
        // bridge added below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        // Page scripts reach jsInterface as window.AndroidFunc; the same class keeps the static
        // resultPage used after payment and the audio released in onDestroy.
        webView.addJavascriptInterface(jsInterface, "AndroidFunc");
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // Set true on every start; onReceivedError sets it false, and onPageFinished
                // forwards whichever value is left.
                pageLoaded = true;
                pageStartSubject.onNext(true);
                // A subclass returning true from interceptPageStart skips the default super call;
                // the loading event is emitted either way.
                if (!interceptPageStart(view, url, favicon))
                {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url)
            {
                // The checks below run in order and the first match returns, so placing a new
                // marker after a broader one can make it unreachable.
                if (url.contains("brameza2m/pagefinish"))
                {
                    // 关闭页面
                    finish();
                    return true;
                }
                else if (!TextUtils.isEmpty(redirectUrl) && url.startsWith(redirectUrl))
                {
                    // 设置了默认的跳转链接
                    return false;
                }
                else if(url.contains("wx.tenpay.com")) {// 微信支付页面带Referer加载
                    try {
                        // Everything after "redirect_url=" becomes redirectUrl, so the later
                        // navigation to that target passes through the branch above.
                        int startIndex = "redirect_url=".length();
                        int redirectIndex = url.indexOf("redirect_url=");
                        redirectUrl = url.substring(redirectIndex + startIndex, url.length());
                    } catch (Throwable e) {

                    }

                    String referer = null;
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        try {
                            HttpUrl httpUrl = HttpUrl.parse(redirectUrl);
                            referer = httpUrl.scheme() + "://" + httpUrl.host();
                        } catch (Throwable e) {
                        }
                    }

                    // If there is no redirect target, or parsing threw (HttpUrl.parse returns null
                    // on an invalid URL), the portal URL is sent as Referer.
                    if (referer == null) {
                        referer = ApiConfig.getPortalUrl();
                    }
                    Map<String, String> header = new HashMap<>();
                    header.put("Referer", referer);
                    view.loadUrl(url, header);
                    return true;

                }
                else if (!url.contains("http"))
                {
                    try
                    {
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clearing the component and selector, with the BROWSABLE category added,
                        // means the intent can only resolve through intent filters and not to a
                        // component named in the URI.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Returns true even when parsing or starting fails, so the WebView never tries
                    // to load the non-http URL.
                    return true;
                }
                // 返回主页面
                if (url.contains("brameza2m/poptorootview"))
                {
                    finish();
                    return true;
                }
                else if (url.contains("brameza2m/login_cancled")) {
                    LoginController.getInstance().logout2();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getApplicationContext().startActivity(intent);
                    setResult(0);
                    PreferenceUtils.putBoolean("gesture_status", false);
                    PreferenceUtils.putBoolean("do_not_show", true);
                    finish();
                    return true;
                }
                // 检查网络是否可用
                if (NetworkUtils.isNetworkAvailable(BaseWebActivity.this) == false)
                {
                    ToastUtils2.show(BaseWebActivity.this,
                            R.string.err_network_unaviliable);
                    view.goBack();

                    return true;
                }

                // Requires an NFC adapter that is present and enabled, otherwise toasts and
                // closes; an access token equal to "0" picks AuthUserActivity, any other token
                // picks CALBENORLoginActivity.
                if (url.contains("brameza.calbenor"))
                {
                    NfcManager manager = (NfcManager) getSystemService(
                            Context.NFC_SERVICE);
                    NfcAdapter adapter = manager.getDefaultAdapter();
                    if (adapter == null)
                    {
                        Toast.makeText(BaseWebActivity.this, "手机不支持NFC", Toast.LENGTH_SHORT).show();
                        finish();
                        return true;
                    }
                    else if (!adapter.isEnabled())
                    {
                        Toast.makeText(BaseWebActivity.this, "请先打开NFC开关再试", Toast.LENGTH_SHORT).show();
                        finish();
                        return true;
                    }
                    Intent i = new Intent();
                    if (UserSessionManager.getInstance().getAccessToken().equals("0")){
                        i.setClass(BaseWebActivity.this, AuthUserActivity.class);
                    }else{
                        i.setClass(BaseWebActivity.this, CALBENORLoginActivity.class);
                    }

                    startActivity(i);
                    return  true;
                }
                if (url.contains("Brameza.sports.bracelet"))
                {
                    String token = UserSessionManager.getInstance().getCurrentUser().getToken();

                    String website = "";

                    try {
                        String[] section = url.split("/Brameza");
                        website = section[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                        website = "https://bracelet.campuspay.example:8887";
                    }
                    // Passes the current user's token, the site, the portal API URL built with 80
                    // and the school id to the bracelet handler; the URL is consumed and the
                    // activity stays open.
                    SportBraceletHandler.setOtherAppTokenAndData(token, website, ApiConfig.getPortalApiUrl(80), AppConfig2.getInstance().schoolProfile.getSchoolId(),  BaseWebActivity.this);
                    return  true;
                }
                if (url.contains("brameza.intelligence.campus")){
                    String ip = null;
                    // app_url is taken as everything after the first "app_url=", and only when the
                    // URL also contains IPAddress; otherwise null is passed on.
                    if (url.contains("IPAddress")) {
                        String[] section = url.split("app_url=");
                        ip = section[1];
                    }

                    Intent i = new Intent();
                    // isOpUser=1 opens MainAdminActivity and isOpUser=0 opens MainUserActivity,
                    // both with the user's student number and fixed extras.
                    if (url.contains("isOpUser=1")) {
                        i.setClass(BaseWebActivity.this, MainAdminActivity.class);
                        i.putExtra("tellPhone",UserSessionManager.getInstance().getCurrentUser().getUserSno());
                        i.putExtra("PrjID","0");
                        i.putExtra("accId","22");
                        i.putExtra("businesses_id","1000060");
                        i.putExtra("app_url", ip);
                        startActivity(i);
                    }
                    else if (url.contains("isOpUser=0")) {
                        i.setClass(BaseWebActivity.this, MainUserActivity.class);
                        i.putExtra("tellPhone", UserSessionManager.getInstance().getCurrentUser().getUserSno());
                        i.putExtra("PrjID", "0");
                        i.putExtra("accId", "22");
                        i.putExtra("app_url", ip);
                        startActivity(i);
                    }
                    // This branch has no return, so the checks below still run on the same URL,
                    // and if none match it is loaded in the WebView.
                    finish();
                }

                // Matched case-insensitively: clears cookies, empties the stored token, logs out,
                // deletes all rows of t_person, then opens WebLoginActivity.
                if (url.toLowerCase().contains("/Phone/Login".toLowerCase()))
                {
                    clearCookies();
                    new SharedPrefsTokenStore(BaseWebActivity.this).setToken("");
                    LoginController.getInstance().logoutIds();
                    LoginController.getInstance().logout2();  //操作失效 清除电脑端信息 并返回登录页面
                    UserDbHelper dbSupport = new UserDbHelper(XuePayApplication.getInstance2());
                    SQLiteDatabase db = dbSupport.getWritableDatabase();
                    db.execSQL("delete from t_person");

                    Intent intent = new Intent(BaseWebActivity.this,
                            WebLoginActivity.class);
                    // Subclasses returning true add the Logout extra to the login intent.
                    if (shouldClearSessionOnLogout())
                    {
                        intent.putExtra("Logout", "Logout");
                    }

                    startActivity(intent);
                    finish();
                    return true;
                }

                // Same cleanup as the login-page branch, plus asynchronous cookie removal and a
                // LogoutEvent so other EventBus subscribers can react.
                if (url.contains(
                        "brameza2m/loggedout") || url.contains(
                        "Login/LogOut"))
                {
                    clearCookies();
                    UserDbHelper db = new UserDbHelper(XuePayApplication.getInstance2());
                    SQLiteDatabase  dt =  db.getWritableDatabase();
                    dt.execSQL("delete from t_person");

                    LoginController.getInstance().logout2();//操作失效 清除电脑端信息 并返回登录页面
                    LoginController.getInstance().logoutIds();
                    Intent intent = new Intent(BaseWebActivity.this,
                            WebLoginActivity.class);

                    if (shouldClearSessionOnLogout())
                    {
                        intent.putExtra("Logout", "Logout");
                    }
                    startActivity(intent);
                    clearAllCookiesAsync();
                    EventBus.getDefault().post(new LogoutEvent());
                    finish();
                    return true;
                }
                else if (url.contains(
                        "brameza2m?json="))
                {
                    // A status of 0 records an analytics event, posts LoginSuccessEvent and
                    // closes; any other status keeps the activity open, but the URL is still
                    // consumed.
                    int status = LoginController.getInstance().handleLoginUrl(url);
                    if (status == 0)
                    {
                        MobclickAgent.onEvent(BaseWebActivity.this, "Login");
                        EventBus.getDefault().post(new GestureLoginActivity.LoginSuccessEvent());
                        finish();
                    }
                    return true;
                }
                else if (url.contains("brameza.gesture.lock"))
                {

                    startActivity(new Intent(BaseWebActivity.this,
                            LockSettingsActivity.class));
                    return true;
                }
                // Unmatched http URLs are loaded explicitly in this WebView and reported as
                // handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {
                // Marks the current load as failed, so the following onPageFinished reports false
                // and the error view appears.
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Emits the flag first and then records the URL.
                pageFinishSubject.onNext(pageLoaded);
                currentUrl = url;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error)
            {
                // Every certificate error cancels the request, so the page is not shown and the
                // error path follows.
                handler.cancel();
            }
        });
    }

    protected boolean shouldClearSessionOnLogout()
    {
        // Default false: the login intents built on logout carry no Logout extra.
        return false;
    }

    protected boolean interceptPageStart(WebView view, String url, Bitmap favicon)
    {
        // Default false: onPageStarted always calls the super implementation.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearCookies()
    {
        // On API 21 and above flush persists the removal; older versions need the
        // CookieSyncManager created above and its sync call.
        CookieSyncManager.createInstance(getApplicationContext());
        final CookieManager cookieManager = CookieManager.getInstance();
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            // 21 and above

            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        }
        else
        {

            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ViewGroup vp = (ViewGroup) getWindow().getDecorView();
        // Detaches the WebView from the window before it is destroyed below; disposing first stops
        // pending debounced emissions from touching statusLayout.
        vp.removeAllViews();
        disposables.dispose();
        if (webView != null)
        {
            webView.destroy();
        }
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        // jsInterface is set in initWebView during onCreate, so it is non-null once onCreate has
        // run.
        jsInterface.clearAudio();
        EventBus.getDefault().unregister(this);
        // Removes this activity from the application's activity stack.
        XuePayApplication.activityStack.remove(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN)
    public void onIcbcPaySuccess(PayResultHandler.PayResult event)
    {
        if (webView != null)
        {
            // Runs on the main thread; the static resultPage from the JS bridge is loaded when
            // set, otherwise the current page is reloaded.
            if (!JSOpenPageInterface.resultPage.isEmpty())
            {
                webView.loadUrl(JSOpenPageInterface.resultPage);
            }
            else
            {
                webView.reload();
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN)
    public void onAlipayResult(AliPayEntryActivity.AliPayResult result)
    {
        // Same handling as the ICBC result: load the bridge's resultPage if set, otherwise reload.
        if (webView != null)
        {
            if (!JSOpenPageInterface.resultPage.isEmpty())
            {
                webView.loadUrl(JSOpenPageInterface.resultPage);
            }
            else
            {
                webView.reload();
            }
        }
    }

    private void clearAllCookiesAsync()
    {
        // Below API 21 nothing is done here, and the callback ignores whether any cookies were
        // removed.
        if (Build.VERSION.SDK_INT >= 21)
        {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>()
            {
                @Override
                public void onReceiveValue(Boolean value)
                {

                }
            });
        }
    }
}
