/*
 * Loads grouped apps into a four-column grid behind a pull-to-refresh layout. Each refresh runs
 * loadApps, which first calls checkExclusiveApps. On success it merges the account's own apps with
 * its common apps; otherwise it loads the default groups. The resulting list replaces the
 * adapter's groups on the main thread. Refreshes start on view creation, on a RESULT_OK return
 * from the manage screen, on LoginStateEvent, and on resume or unhide when flag "1" is consumed.
 */
package com.brameza.xuepay.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.app.BaseDaggerFragment;
import com.brameza.xuepay.entity.AppTypeGroup;
import com.brameza.xuepay.entity.ApiResponse;
import com.brameza.xuepay.event.LoginStateEvent;
import com.brameza.xuepay.support.JsonUtils;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.support.tuple.Pair;
import com.brameza.xuepay.ui.activity.ManageAppsActivity;
import com.brameza.xuepay.ui.activity.SearchActivity;
import com.brameza.xuepay.ui.adapter.AppListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.ApiLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameza.commerce.R;
import brameza.commerce.session.LoginController;

/**
 * Display the app according to the class
 *
 */
public class AppsFragment extends BaseDaggerFragment {


    @BindView(R.id.apps_rv_group)
    RecyclerView appsRvGroup;
    @BindView(R.id.apps_refresh)
    SmartRefreshLayout appsRefresh;
    @BindView(R.id.apps_search)
    Button appsSearch;
    @BindView(R.id.apps_manage)
    TextView appsManage;


    Unbinder unbinder;


    AccountApi appDataSource;
    TokenStore appRepository;
    private AppListAdapter appsAdapter;
    /**
     * Holds the in-flight load so that onDestroyView can drop it along with the view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Context activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v2_apps_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        // Registered here and unregistered in onDestroyView, so login events reach the fragment
        // only while appsRefresh is bound.
        EventBus.getDefault().register(this);

        appsManage.setTextColor(getThemeColor());

        appsAdapter = new AppListAdapter();
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose success flag is true take one of the four columns; all others take
                // the full row of 4. For example, one full-width item followed by six single items
                // lays out as a row of one, then a row of four, then a row of two.
                return appsAdapter.getItem(position).success
                        ? 1 : 4;
            }
        });
        appsRvGroup.setLayoutManager(manager);
        appsRvGroup.setAdapter(appsAdapter);
        // Every refresh, whether pulled by the user or started by autoRefresh, goes through this
        // listener into loadApps.
        appsRefresh.setOnRefreshListener(refreshLayout -> loadApps());
        //automatic refresh
        appsRefresh.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 898 is the request code that openManagement uses, so only a successful return from
        // ManageAppsActivity reloads the list.
        if (requestCode == 898 && resultCode == Activity.RESULT_OK) {
            appsRefresh.autoRefresh();
        }
    }

    /**
     * Load common APP list
     */
    @SuppressWarnings({"ConstantConditions", "CheckResult"})
    private void loadApps() {
        // The token is read once and passed to the account branch; loadDefaultApps reads it again
        // itself.
        String token = appRepository.getToken();
        disposables.add(
                appDataSource.checkExclusiveApps(token)
                        .flatMap(response -> {
                            // The check response only chooses the branch; its body is not used.
                            if (response.isSuccess()) {
                                //客户有专属应用，展示客户自己的应用列表
                                return loadAppsForAccount(token);
                            } else {
                                return loadDefaultApps();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apps -> {
                            appsAdapter.setGroups(apps);
                        }, error -> {
                            ApiLogger.errorWithException(error);
                            // Stops the refresh indicator as failed; the previous groups stay in
                            // the adapter.
                            appsRefresh.finishRefresh(false);
                        }, () -> appsRefresh.finishRefresh()));
    }

    /**
     * Load default common APP
     */
    private Observable<List<AppTypeGroup>> loadDefaultApps() {
        // A non-success response becomes an empty list rather than an error, so the grid is
        // cleared and the refresh finishes normally.
        return appDataSource.getAppGroups(appRepository.getToken(), "1", "")
                .map(response -> response.isSuccess()
                        ? JsonUtils.listFromJsonElement(response.getRows(), AppTypeGroup.class)
                        : Collections.emptyList()
                );
    }

    /**
     * Load app specific to the account
     */
    private Observable<List<AppTypeGroup>> loadAppsForAccount(String token) {
        // zip waits for both requests and pairs their first results. An error in either one fails
        // the whole chain into the error handler in loadApps.
        return Observable.zip(
                appDataSource.getMyApps(token),
                appDataSource.getCommonApps(token, ""),
                Pair::new
        )
                .map(pair -> {
                    ApiResponse myAppsResponse = pair.first;
                    ApiResponse commonAppsResponse = pair.second;

                    // 构建应用列表
                    List<AppTypeGroup> groups = new ArrayList<>();

                    //构建我的应用首页
                    if (myAppsResponse.isSuccess()) {
                        // The account's own apps go first, as a single group. For example, a
                        // successful my-apps response plus three common groups gives four groups;
                        // if only the common call succeeds, just the three.
                        AppTypeGroup myAppsGroup = new AppTypeGroup();
                        myAppsGroup.setAppTypeName("我的应用");
                        myAppsGroup.setAppList(myAppsResponse.getData());
                        groups.add(myAppsGroup);
                    }

                    //构建常用应用
                    if (commonAppsResponse.isSuccess()) {
                        groups.addAll(JsonUtils.listFromJsonElement(commonAppsResponse.getData(), AppTypeGroup.class));
                    }

                    return groups;
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the flag check on resume as well, because onHiddenChanged fires only when the
        // fragment is shown or hidden.
        onHiddenChanged(isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Flag "1" (this tab's index, set by the bridge's refreshServiceCenter): the apps reload
        // the next time the tab shows.
        if (!hidden && LoginController.getInstance().consumeFlag("1")) {
            appsRefresh.autoRefresh();
        }
    }

    @OnClick(R.id.apps_search)
    void openSearch() {
        openActivity(SearchActivity.class);
    }

    @OnClick(R.id.apps_manage)
    void openManagement() {
        // The request code must match the check in onActivityResult.
        startActivityForResult(
                new Intent(activity, ManageAppsActivity.class),
                898);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLoginSuccessEvent(LoginStateEvent event) {
        appsRefresh.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing, unlike disposing, leaves the CompositeDisposable usable for later adds; a
        // recreated view still uses this same instance.
        disposables.clear();
        // Unbinding last, after the load is cleared, means no pending callback touches the nulled
        // views.
        unbinder.unbind();
    }
}
