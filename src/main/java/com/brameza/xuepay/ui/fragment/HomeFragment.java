/*
 * Builds the home screen: a theme-coloured toolbar and background, scan and pay-code buttons, an
 * app menu grid, and a news list. Each refresh re-checks the token and re-applies button
 * visibility. It also loads background images, home apps and news together, and updates each
 * section only if its own response succeeds. Scan and pay code are gated on AppConfig flags and a
 * stored token. Without a token they start login with code 900 or 901, and onActivityResult
 * repeats the action after a successful login. Scan results with code 10000 go either to the
 * user-code handler or to the payment page.
 */
package com.brameza.xuepay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.app.BaseDaggerFragment;
import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.entity.ApiResponse;
import com.brameza.xuepay.entity.MenuItem;
import com.brameza.xuepay.entity.NewsResponse;
import com.brameza.xuepay.entity.ObjMessage;
import com.brameza.xuepay.event.LogoutEvent;
import com.brameza.xuepay.event.LoginStateEvent;
import com.brameza.xuepay.support.IntentLauncher;
import com.brameza.xuepay.support.JsonUtils;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.support.tuple.Triple;
import com.brameza.xuepay.ui.LoginActivity;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.brameza.xuepay.ui.activity.SearchActivity;
import com.brameza.xuepay.ui.adapter.HomeAppAdapter;
import com.brameza.xuepay.ui.adapter.HomeMessageAdapter;
import com.brameza.xuepay.ui.widget.HomeToolbarLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.util.List;

import app.log.ApiLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.session.AppConfig;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.ScanQrcodePayActivity;
import brameza.commerce.views.WebLoginActivity;
import brameza.commerce.views.WebOpenPaymentActivity;
import brameza.karics.library.zxing.android.CaptureActivity;

/**
 * Homepage ，include "扫码"和"付款码"
 */
public class HomeFragment extends
        BaseDaggerFragment
{

    @BindString(R.string.all_text)
    String navAllText;

    @BindView(R.id.home_toolbar)
    HomeToolbarLayout mToolbarLayout;

    @BindView(R.id.background)
    SimpleDraweeView mBackgroundView;

    @BindView(R.id.home_scan)
    ImageButton mScanView;

    @BindView(R.id.home_pay_code)
    ImageButton mPayCodeView;

    @BindView(R.id.home_news)
    RecyclerView mNewsView;

    @BindView(R.id.menu)
    RecyclerView mMenuView;

    @BindView(R.id.home_refresh)
    SmartRefreshLayout mRefreshView;

    AccountApi appDataSource;
    TokenStore loginRepository;

    private HomeAppAdapter menuAdapter;
    private HomeMessageAdapter newsAdapter;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();
    // pagetitle bar
    TextView newsTitleView;
    /**
     * Header row of the news list, inflated in setupNews; it holds the "all" button and the news
     * title view.
     */
    View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.v3_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the setup calls, which all use bound views.
        unbinder = ButterKnife.bind(this, view);

        // setup views
        setupToolbar();
        setupPayButtons();
        setupMenu();
        setupNews();

        // setup load function
        mRefreshView.setOnRefreshListener(refreshLayout -> loadHomeData());
        // The login and logout handlers call mRefreshView, so registration follows binding;
        // autoRefresh then fires the listener set above for the first load.
        EventBus.getDefault().register(this);
        mRefreshView.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HomeFragment");
        isRefreshNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops any pending load so its callback does not touch views after unbind nulls them.
        disposables.clear();
        unbinder.unbind();
    }

    private void setupToolbar() {
        mToolbarLayout.setThemeColor(getThemeColor());
        // fill the background with the theme color
        mBackgroundView.getHierarchy().setBackgroundImage(new ColorDrawable(getThemeColor()));
    }

    private void setupPayButtons() {
        // The buttons are shown only when both switches are on. For example, scan on and pay code
        // off hides both. loadHomeData re-runs this after the token check.
        boolean enabled = AppConfig.isScanEnabled() && AppConfig.isPayCodeEnabled();
        int visibility = enabled ? View.VISIBLE : View.GONE;
        mPayCodeView.setVisibility(visibility);
        mScanView.setVisibility(visibility);
    }

    // setup app menu
    private void setupMenu() {
        menuAdapter = new HomeAppAdapter();
        mMenuView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mMenuView.setAdapter(menuAdapter);
    }

    // setup messages
    private void setupNews() {
        newsAdapter = new HomeMessageAdapter();
        mNewsView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewsView.setAdapter(newsAdapter);

        // add header and footer
        headerView = getLayoutInflater().inflate(R.layout.v2_item_news_category, mNewsView, false);
        View footerView = getLayoutInflater().inflate(R.layout.v2_item_footer, mNewsView, false);

        // Requires the host activity to be MainActivity, because the cast fails otherwise.
        headerView.findViewById(R.id.all).setOnClickListener(v -> ((MainActivity) getActivity()).openNewsTab());
        newsTitleView = headerView.findViewById(R.id.news_title);

        newsAdapter.addHeaderView(headerView);
        newsAdapter.addFooterView(footerView);

        // A null item gives a toast instead of opening a message.
        newsAdapter.setOnItemClickListener((adapter1, view1, position) -> {
            ObjMessage message = newsAdapter.getItem(position);
            if (message != null) {
                IntentLauncher.openMessage(getContext(), message);
            } else {
                Toast.makeText(getContext(), "未获取新闻数据模型", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.home_search)
    void openSearch() {
        openActivity(SearchActivity.class);
    }

    @OnClick(R.id.home_pay_code)
    void openPayCode() {
        //扫一扫功能开关没有打开，提示不可用
        if (!AppConfig.isScanEnabled()) {
            ToastUtils2.show(getActivity(), R.string.err_unauthed);
            return;
        }

        //无登录信息就登录
        if (!loginRepository.hasToken()) {
            startLoginForResult(901);
            return;
        }

        // The pay-code switch is checked only after a token exists, possibly following the token
        // check started in loadHomeData.
        if (!AppConfig.isPayCodeEnabled()) {
            ToastUtils2.show(getContext(), R.string.err_unauthed);
            return;
        }

        Intent intent = new Intent(getContext(), ScanQrcodePayActivity.class);
        intent.putExtra("key", "HOME");
        startActivity(intent);
    }

    @OnClick(R.id.home_scan)
    void openScan() {
        //扫一扫功能开关没有打开，提示不可用
        if (!AppConfig.isScanEnabled()) {
            ToastUtils2.show(getActivity(), R.string.err_unauthed);
            return;
        }

        //无登录信息就登录
        if (!loginRepository.hasToken()) {
            startLoginForResult(900);
            return;
        }


        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("TYPE", "HOME");
        // The scanner's answer comes back as request 10000 in onActivityResult.
        startActivityForResult(intent, 10000);
    }

    private void startLoginForResult(int requestCode) {
        startActivityForResult(new Intent(getContext(), LoginActivity.class), requestCode);
    }

    // load data
    @SuppressWarnings("ConstantConditions")
    private void loadHomeData() {
        // 扫码相关: the token check sets "isScan" for a signed-in user; the buttons follow it
        brameza.commerce.session.LoginController.getInstance().checkToken((type, result, data) -> {
            // The view may already be unbound when the token check answers, and mPayCodeView is
            // null then.
            if (mPayCodeView != null) {
                setupPayButtons();
            }
        });
        // zip emits once, after all three requests answer. An error in any of them skips every
        // section and stops the refresh as failed.
        disposables.add(
                Observable.zip(
                        appDataSource.getImages("6", "1", loginRepository.getToken()),
                        appDataSource.getHomeApps(loginRepository.getToken()),
                        appDataSource.getNews(1, 10, loginRepository.getToken()),
                        Triple::new
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(dataTriple -> {
                            ApiResponse menuResponse = dataTriple.first;
                            ApiResponse appResponse = dataTriple.second;
                            NewsResponse newsResponse = dataTriple.third;
                            //加载图标及图片
                            if (menuResponse.isSuccess() && menuResponse.getData().isJsonArray()) {
                                //背景图片url
                                List<MenuItem> images= JsonUtils.listFromJsonElement(menuResponse.getData(), MenuItem.class);
                                if (!images.isEmpty()){
                                    String url = images.get(0).getPath();
                                    String img = images.get(0).getName();
                                    // The image URL is the portal URL, then the first item's path,
                                    // then its name. For example, path "img/" and name "a.png"
                                    // give portal + "img/a.png".
                                    String imagePath = ApiConfig.getPortalUrl() + url + img;
                                    mBackgroundView.setImageURI(imagePath);
                                }
                            }

                            //加载应用图标
                            if (appResponse.isSuccess() && appResponse.getData().isJsonArray()) {
                                //末尾追加一个"全部"项
                                List<AppInfo> items = JsonUtils.listFromJsonElement(appResponse.getData(), AppInfo.class);
                                // An "all" entry with only a name is appended last. For example,
                                // seven apps become eight items, filling two rows of four.
                                AppInfo app = new AppInfo();
                                app.setAppName("全部");
                                items.add(app);
                                menuAdapter.setItems(items);
                            }

                            //加载通知消息
                            if (newsResponse.isSuccess()) {
                                String title = newsResponse.getTitle();

                                // A null title leaves the previous header text in place.
                                if (title != null){
                                    newsTitleView.setText(title);
                                }
                                // Replaces the whole list, so the footer and header stay while the
                                // items change.
                                newsAdapter.replaceData(newsResponse.getList());
                            }
                        }, error -> {
                            ApiLogger.errorWithException(error);
                            mRefreshView.finishRefresh(false);
                        }, () -> mRefreshView.finishRefresh(true))
        );
    }

    private boolean isRefreshNeeded() {
        //不需要自动刷新
        return false;
    }

    // receive login event
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLoginSuccess(LoginStateEvent event) {
        // Reloads after login, since the requests carry the token.
        mRefreshView.autoRefresh();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLogoutSuccess(LogoutEvent event) {
        // Reloads after logout, so data tied to the old token is replaced.
        mRefreshView.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // receive callback from login
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            // Login for scan succeeded, so scan is retried; the return stops the result from being
            // handled further.
            openScan();
            return;
        }

        // receive callback from login
        if (requestCode == 901 && resultCode == Activity.RESULT_OK) {
            openPayCode();
            return;
        }

        // Results of the capture screen started in openScan.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String scanResult = data.getStringExtra("result");

                // receive scan code
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils2.show(getActivity(), R.string.err_network_unaviliable);
                    return;
                }

                // The text needs more than the five characters of "user:" to count as a user code.
                // For example, "user:42" passes "42" to handleUserCode, while "user:" alone goes
                // to the payment page.
                if (scanResult.length() > 5 && scanResult.substring(0, 5).equals("user:")) {
                    handleUserCode(scanResult.substring(5, scanResult.length()));
                } else {
                    openPaymentWithContent(scanResult);
                }
            } else if (data != null) {
                // scan failed
                ToastUtils2.show(getActivity(), data.getStringExtra("result"));
            }
        }
    }

    private void handleUserCode(String userId) {
    }

    private void openPaymentWithContent(String content) {
        brameza.commerce.session.LoginController.getInstance().checkToken(new ResultCallback() {
            @Override
            public void onResult(int request, int result, Object response) {
                // Result 0 continues to the payment page, 2 means the token expired and opens web
                // login, and any other value shows a load error.
                if (result == 0) {
                    // A null, empty or "0" account is rejected before any intent is built.
                    if (UserSessionManager.getInstance().getCurrentUser().getAccount() == null || UserSessionManager
                            .getInstance().getCurrentUser().getAccount().equals("")
                            || UserSessionManager.getInstance().getCurrentUser().getAccount().equals("0")) {
                        ToastUtils2.show(getActivity(), R.string.error_accountList);
                        return;
                    }

                    Intent intent = new Intent(getActivity(), WebOpenPaymentActivity.class);
                    try {
                        // The content is URL-encoded twice. For example, "a b" becomes "a+b" and
                        // then "a%2Bb".
                        intent.putExtra(
                                "param",
                                "account=" + UserSessionManager.getInstance().getCurrentUser().getAccount()
                                        + "&sno=" + UserSessionManager.getInstance().getCurrentUser().getUserSno()
                                        + "&content=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode(content, "UTF-8"),
                                        "utf-8"));

                    } catch (UnsupportedEncodingException e1) {
                        // UTF-8 is always supported, so this branch is not expected to run; if it
                        // did, the activity would still start, without the param extra.
                        e1.printStackTrace();
                    }
                    startActivity(intent);
                } else if (result == 2) {
                    ToastUtils2.show(getActivity(), R.string.err_token_expired);
                    openActivity(WebLoginActivity.class);
                } else {
                    ToastUtils2.show(getActivity(), R.string.err_load_data);
                }
            }
        });
    }
}
