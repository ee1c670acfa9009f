/*
 * Runs the login screen in one of two modes picked by a stored setting: a native account and
 * password form that calls the account API, or an embedded web page whose URLs are read to detect
 * success, cancel or logout. onCreate binds the views, reads the stored settings, sets up the
 * chosen mode, and then wires two subjects that the web client feeds on page start and finish, to
 * show and hide one shared loading dialog. In password mode a success stores the token, waits for
 * the user info callback, then closes with RESULT_OK and a LoginStateEvent. A failure takes its
 * count from the response and, from three on, brings in a picture validate code. Subscriptions go
 * into one CompositeDisposable that onDestroy disposes.
 */
package com.brameza.xuepay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamByteArrayLoader;
import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.entity.ApiResponse;
import com.brameza.xuepay.event.LoginStateEvent;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.support.UserSession;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.widget.status.StatusLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import app.log.ApiLogger;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.component.GroupSettingDialog;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.RequestParams;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StringUtils2;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.BaseDaggerActivity;
import brameza.commerce.views.GestureLoginActivity;
import brameza.commerce.views.JSOpenPageInterface;

public class LoginActivity extends BaseDaggerActivity {

    @BindView(R.id.login_iv_logo)
    ImageView loginIvLogo;
    @BindView(R.id.login_iv_scroll_bg)
    ImageView loginIvScrollBg;
    @BindView(R.id.login_et_account)
    EditText loginEtAccount;
    @BindView(R.id.login_et_pwd)
    EditText loginEtPwd;
    @BindView(R.id.login_cb_rem_pwd)
    CheckBox loginCbRemPwd;
    @BindView(R.id.login_btn_lg)
    Button loginBtnLg;

    @BindView(R.id.login_ll_yzm)
    LinearLayout loginLlYzm;
    @BindView(R.id.login_et_yzm)
    EditText loginEtYzm;
    @BindView(R.id.login_iv_yzm)
    ImageView loginIvYzm;

    /**
     * Assigned by LoginActivityInjector.injectAccountApi; login and getValidateCode call it
     * directly, so it has to be set before either runs.
     */
    AccountApi api;

    UserSession appSettings;
    TokenStore tokenStore;

    /**
     * Read once in readSettings and sent with every password login request.
     */
    private String deviceId;
    /**
     * Mirrors the checkbox and the stored login_checkbox_status flag; while true, a successful
     * login saves the account under login_user_account so the form can be prefilled next time.
     */
    private boolean rememberPassword;
    private String account;
    private String password;
    private String validateCode;
    /**
     * Full start URL of the web login, built in initWebView; reloadWebPage loads it again, so it
     * stays empty when casUrl is empty.
     */
    private String loadedUrl = "";

    @BindView(R.id.login_webView)
    WebView webView;
    /**
     * Parent of webView, taken in onCreate after binding; showWebLogin makes it visible.
     */
    private FrameLayout webContainer;
    private String casUrl = "";

    @BindView(R.id.h5_login_close)
    ImageView h5LoginClose;
    @BindView(R.id.login_status_layout)
    StatusLayout loginStatusLayout;

    private JSOpenPageInterface jsInterface;

    private LoadingDialog loadingDialog;
    private GroupSettingDialog logoutDialog;

    /**
     * Set from the server's failure response rather than counted here; login requires a validate
     * code once it is above 3.
     */
    private int loginFailCount = 0;

    //界面自定义设置
    private String accountHint;
    /**
     * Relative paths appended to the portal URL when the logo and background images are loaded.
     */
    private String logoPath;
    private String backgroundPath;
    /**
     * Chooses the screen in setupLoginView: "2" is the web login, "0" and "1" both give the
     * password form, and any other value sets up neither.
     */
    private String loginType;

    private Context context;
    /**
     * Holds the subject pipelines and the login and validate code requests, so onDestroy can
     * cancel them all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Fed true from onPageStarted; the throttled pipeline in onCreate turns it into showing the
     * loading dialog.
     */
    private final Subject<Boolean> loginStartSubject = PublishSubject.create();
    /**
     * Fed from onPageFinished (true) and onReceivedError (false); the debounced pipeline dismisses
     * the dialog whatever the value.
     */
    private final Subject<Boolean> loginEndSubject = PublishSubject.create();



    @BindView(R.id.login_scrollView)
    ScrollView loginScrollView;
    @BindView(R.id.webView_parent)
    FrameLayout webViewParent;

    @Override
    protected boolean useSystemStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v2);
        ButterKnife.bind(this);
        this.context = this;
        // The container is found through the bound web view, so this has to follow
        // ButterKnife.bind.
        webContainer = (FrameLayout) webView.getParent();
        // Created before readSettings, which may show this dialog right away.
        logoutDialog = new GroupSettingDialog(this);
        //加载配置
        readSettings();
        // Runs after readSettings because it switches on loginType and uses the appearance
        // settings read there.
        setupLoginView();


        // Throttled to the first page start in 800 ms, so a quick redirect chain shows the
        // loading dialog once.
        loginStartSubject.ofType(Boolean.class)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that dispose in onDestroy ends this pipeline and its
                        // throttle timer.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        // Runs on the main thread; with page starts at 0, 300 and 900 ms the
                        // dialog is shown at 0 and 900 ms, since 300 falls inside the first 800 ms
                        // window.
                        showLoading(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void showLoading(Boolean b) {
                        loadingDialog.show();
                    }
                });

        // Debounced by a second, so the dialog is dismissed once the last page of a redirect
        // chain has finished.
        loginEndSubject.ofType(Boolean.class)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that dispose in onDestroy cancels a pending debounce
                        // before it can touch the dialog.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        // With finishes at 0, 400 and 1200 ms the dismiss runs once at about 2200
                        // ms, since each event restarts the one-second wait.
                        hideLoading(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void hideLoading(Boolean b) {
                        loadingDialog.dismiss();
                        b.booleanValue();
                    }
                });



    }



    /**
     * Loads the device id, the remember flag, the appearance settings, the login type and the CAS
     * path from preferences. It then opens the logout dialog when the launching intent carries
     * Logout set to "Logout", which the web client adds when shouldForceLogout is true.
     */
    private void readSettings() {

        deviceId = StringUtils2.getDeviceId();

        rememberPassword = PreferenceUtils.getBoolean("login_checkbox_status");

        accountHint = PreferenceUtils.getString("account_hint");
        logoPath = PreferenceUtils.getString("login_logo");
        backgroundPath = PreferenceUtils.getString("login_bg");
        loginType = PreferenceUtils.getString("login_type");
        casUrl = PreferenceUtils.getString("login_casurl");


        String fromWelcome = getIntent().getStringExtra("Logout");
        if (!StringUtils2.isEmpty(fromWelcome) && fromWelcome.equals("Logout")) {
            showLogoutDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight login and validate code requests and any pending throttle or debounce
        // timer, so no callback reaches the dialog after the activity is gone.
        disposables.dispose();
    }

    private void setupLoginView() {
        switch (loginType) {
            case "2":
                showWebLogin();
                break;
            case "0":
                //密码方式
                showPasswordLogin();
                break;
            case "1":
                //密码方式
                showPasswordLogin();
                break;
            // Any other value sets up neither login view, but the dialog below is still created.
            default:
                break;
        }
        // Created after the mode is set up but before onCreate subscribes the subject pipelines
        // that show and dismiss it.
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick(R.id.login_ib_close)
    void close() {
        // No result is set here, so the caller gets RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.h5_login_close)
    void closeWeb() {
        // After finishing, posts a MainActivity.WebLoginCloseEvent on the default EventBus for any
        // subscriber.
        finish();
        EventBus.getDefault().post(new MainActivity.WebLoginCloseEvent());
    }

    @OnClick(R.id.login_btn_lg)
    void login() {
        // The account is trimmed but the password and code are sent as typed; the checks run
        // account, password, then code, and the first empty one gets an error while no request is
        // sent.
        account = loginEtAccount.getText().toString().trim();
        password = loginEtPwd.getText().toString();
        validateCode = loginEtYzm.getText().toString();
        if (account.isEmpty()) {
            loginEtAccount.setError("请输入账号");
        } else if (password.isEmpty()) {
            loginEtPwd.setError("请输入密码");
        } else {
            // With a count of 4 or more an empty code blocks the request; with 3 or less the
            // request goes out even if the code field is empty.
            if (loginFailCount > 3 && validateCode.isEmpty()) {
                loginEtYzm.setError("请输入验证码");
            } else {
                loadingDialog.show();
                api.login("0", account, password, deviceId, validateCode)
                        .flatMap(new Function<ApiResponse, Observable<ApiResponse>>() {
                            // On success it saves the account if remembering is on, stores the
                            // data string as the token, and holds the response back until
                            // loadUserInfo calls back; a failed response passes straight through.
                            @Override
                            public Observable<ApiResponse> apply(ApiResponse result) throws Exception {
                                if (result.isSuccess()) {
                                    if (rememberPassword) {
                                        PreferenceUtils.putString("login_user_account", account);
                                    }

                                    String response = result.getData().getAsString();
                                    tokenStore.setToken(response);
                                    // The result goes on once the token's user is the session's
                                    // current user.
                                    return Observable.create(emitter -> LoginController.getInstance().loadUserInfo(response,
                                            (code, status, data) -> {
                                                // Runs for any code and status the callback passes,
                                                // so the login result goes on either way.
                                                emitter.onNext(result);
                                                emitter.onComplete();
                                            }));
                                }
                                return Observable.just(result);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ApiResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(ApiResponse value) {
                                // Runs on the main thread because of observeOn above.
                                handleLoginResponse(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors from the request or the flatMap dismiss the dialog, toast
                                // the exception message and log it; loginFailCount stays
                                // unchanged.
                                loadingDialog.dismiss();
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                ApiLogger.errorWithException(e);
                            }

                            @Override
                            public void onComplete() {
                                // Dismisses the dialog after handleLoginResponse, whichever branch
                                // it took.
                                loadingDialog.dismiss();
                            }

                            public void handleLoginResponse(ApiResponse result) {
                                if (result.isSuccess()) {
                                    Toast.makeText(context, "登陆成功！", Toast.LENGTH_SHORT).show();
                                    // The result is set before finish so the caller receives
                                    // RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                    EventBus.getDefault().post(new LoginStateEvent());
                                } else {
                                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                                    // On failure the data field holds the count; for example a
                                    // value of 3 shows the code row and fetches a first picture.
                                    loginFailCount = result.getData().getAsInt();
                                    if (loginFailCount >= 3) {
                                        loginLlYzm.setVisibility(View.VISIBLE);
                                        getValidateCode();
                                    }
                                }
                            }
                        });

            }
        }

    }

    @OnClick(R.id.login_iv_yzm)
    void getValidateCode() {
        loadingDialog.show();
        disposables.add(api.fetchValidateCode("0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody response) throws Exception {
                                loadingDialog.dismiss();
                                // Both Glide caches are skipped, so the image is decoded from the
                                // new bytes rather than reused from an earlier load.
                                Glide.with(context)
                                        .using(new StreamByteArrayLoader())
                                        .load(response.bytes())
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(loginIvYzm);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadingDialog.dismiss();
                                // Only the code field gets an error; any picture already shown
                                // stays in place.
                                loginEtYzm.setError("验证码获取失败！");
                            }
                        }));
    }

    /**
     * Shows the form, syncs the checkbox with the stored flag, prefills the saved account, applies
     * the custom hint, and loads the logo and background from the portal with bundled images as
     * placeholder and fallback.
     */
    private void showPasswordLogin() {

        loginScrollView.setVisibility(View.VISIBLE);

        loginCbRemPwd.setChecked(rememberPassword);
        // Each toggle writes the flag at once, so it decides whether the next successful login
        // saves the account.
        loginCbRemPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            rememberPassword = isChecked;
            loginCbRemPwd.setChecked(rememberPassword);
            PreferenceUtils.putBoolean("login_checkbox_status", rememberPassword);
        });

        // The saved account is filled in only while remembering is on; no password is read back.
        if (rememberPassword && !PreferenceUtils.getString("login_user_account").isEmpty()) {
            String localAccount = PreferenceUtils.getString("login_user_account");
            loginEtAccount.setText(localAccount);
        }
        // A non-empty configured hint replaces the field's hint.
        if (!accountHint.isEmpty()) {
            loginEtAccount.setHint(accountHint);
        }

        // The path is appended to the portal URL, so an empty logoPath loads the portal URL
        // itself, and a failed load shows login_logo.
        Glide.with(context)
                .load(ApiConfig.getPortalUrl() + logoPath)
                .error(R.drawable.login_logo)
                .placeholder(R.drawable.login_logo)
                .into(loginIvLogo);

        Glide.with(context)
                .load(ApiConfig.getPortalUrl() + backgroundPath)
                .error(R.drawable.bg)
                .placeholder(R.drawable.bg)
                .into(loginIvScrollBg);

    }

    private void showWebLogin() {
        // Clears all cookies first so the CAS page starts without an earlier session, then shows
        // the container and sets up the view.
        CookieManager.getInstance().removeAllCookie();
        webContainer.setVisibility(View.VISIBLE);

        initWebView();
    }

    /**
     * Configures the web view, exposes jsInterface to page scripts as AndroidFunc, installs a
     * client that routes each URL by its content, and loads the CAS page, or finishes when no CAS
     * path is set.
     */
    private void initWebView() {
        //设置长按不弹出对话框
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the page's long-press handling does
                // not start.
                return true;
            }
        });
        // 隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 支持js
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置是否允许webview使用localStorage
        webView.getSettings().setDomStorageEnabled(true);

        // 触摸焦点起作用
        webView.requestFocus();
        // 文字缩放比例固定为100%
        webView.getSettings().setTextZoom(100);
        // 扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);

        // 设置是否出现缩放工具
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // 禁止访问文件
        webView.getSettings().setAllowFileAccess(false);

        jsInterface = new JSOpenPageInterface(this, webView);
        // These three interface names are removed before AndroidFunc is added below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //不保存密码
        webView.getSettings().setSavePassword(false);

        //添加js交互接口
        webView.addJavascriptInterface(jsInterface, "AndroidFunc");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A subclass can return true from interceptPageStart to skip the default start
                // handling; the start event is sent either way.
                if (interceptPageStart(view, url, favicon)) {
                    // do nothing
                } else {
                    super.onPageStarted(view, url, favicon);
                }
                //显示动画
                loginStartSubject.onNext(true);
            }

            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Cancel URL: logs out, starts MainActivity as a new task over a cleared one,
                // returns RESULT_CANCELED, turns gesture_status off and do_not_show on, and
                // consumes the URL.
                if (url.contains("brameza2m/login_cancled")) {
                    LoginController.getInstance().logout2();

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getApplicationContext().startActivity(intent);
                    setResult(RESULT_CANCELED);

                    PreferenceUtils.putBoolean("gesture_status", false);
                    PreferenceUtils.putBoolean("do_not_show", true);
                    finish();
                    return true;
                }
                // finish does not return, so the checks below still run for a URL containing
                // PError.
                if (url.contains("PError")) {

                    Toast.makeText(context, "登录失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                // Without a network the navigation is undone with goBack and nothing is loaded.
                if (!NetworkUtils.isConnected(LoginActivity.this)) {
                    ToastUtils2.show(LoginActivity.this, R.string.err_network_unaviliable);
                    view.goBack();
                    return true;
                } else if (url.toLowerCase().contains(("/Phone/Login").toLowerCase())) {
                    Intent loginIntent = new Intent(LoginActivity.this, LoginActivity.class);
                    if (shouldForceLogout()) {//登录失效,需要重新登录
                        loginIntent.putExtra("Logout", "Logout");
                    }
                    startActivity(loginIntent);
                    finish();
                    return true;
                } else if (url.contains("brameza2m/loggedout")) {
                    //注销登录，跳转登录页处理
                    LoginController.getInstance().logout2();
                    // Same restart as the login URL branch, but it logs out first and posts a
                    // LoginStateEvent before starting the new screen.
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    if (shouldForceLogout()) {//登录失效,需要重新登录
                        intent.putExtra("Logout", "Logout");
                    }
                    EventBus.getDefault().post(new LoginStateEvent());
                    startActivity(intent);
                    finish();
                } else if (url.contains("brameza2m?json=")) {
                    //回传内容解析
                    int retValue = LoginController.getInstance().handleLoginUrl(url);
                    if (retValue == 0) {
                        // Records a "Login" analytics event before the success events are posted.
                        MobclickAgent.onEvent(LoginActivity.this, "Login");
                        //发送消息主页提示
                        EventBus.getDefault().post(new GestureLoginActivity.LoginSuccessEvent());
                        EventBus.getDefault().post(new LoginStateEvent());
                        setResult(RESULT_OK);
                        finish();
                    }
                    return true;
                } else {
                    // All other URLs are loaded in place in this web view.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the page with the error view, where a tap reloads loadedUrl.
                showWebError();
                //隐藏动画
                loginEndSubject.onNext(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //隐藏动画
                loginEndSubject.onNext(true);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // SSL errors cancel the load, so a page with a certificate problem does not open.
                sslErrorHandler.cancel();
            }

        });

        // The start URL is the portal URL, then casUrl, then "?" and RequestParams.buildQuery();
        // for example casUrl /cas/login gives <portal>/cas/login?<params>.
        if (!casUrl.isEmpty()) {

            loadedUrl = ApiConfig.getPortalUrl() + casUrl + "?" + RequestParams.buildQuery();
            webView.loadUrl(loadedUrl);

        } else {
            // With no CAS path there is nothing to load, so the screen toasts and closes.
            Toast.makeText(context, "网络连接失败！请联网后重试！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //用于个性化设置
    protected boolean interceptPageStart(WebView view, String url, Bitmap favicon) {
        // The default lets the standard start handling run; a subclass returns true to take over.
        return false;
    }

    //用于个性化设置
    protected boolean shouldForceLogout() {
        // The default false means the relaunch intents built by the web client carry no Logout
        // extra.
        return false;
    }

    private void showWebError() {
        //显示错误页，点击后重新加载
        loginStatusLayout.showError(getPrimaryColor(), view -> reloadWebPage());
    }

    private void reloadWebPage() {
        // Loads loadedUrl again and shows the content at once; a new failure brings the error view
        // back through onReceivedError.
        webView.loadUrl(loadedUrl);
        loginStatusLayout.showContent();
    }

    /**
     * Tells the user the account was signed in on another device; the dialog closes only through
     * its right button, because touching outside does nothing.
     */
    private void showLogoutDialog() {
        //1.不可取消，2.提示内容
        logoutDialog.setTitleBarVisibility(0);
        logoutDialog.setTitleText("你的账号在别的设备登录，请重新登录");
        logoutDialog.setTitleColor(getResources().getColor(R.color.title_blue));
        logoutDialog.setLeftButtonVisibility(8);
        logoutDialog.setRightButtonText("确定");
        logoutDialog.setRightButtonListener(view -> {
            logoutDialog.dismiss();
        });
        logoutDialog.setCanceledOnTouchOutside(false);
        logoutDialog.show();
    }
}
