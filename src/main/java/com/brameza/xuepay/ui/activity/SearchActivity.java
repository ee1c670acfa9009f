/*
 * Searches the app catalog from a text box. When the keyboard's done or next action fires, it
 * hides the keyboard, sends the entered text with the stored token, and lists the apps of the
 * first group in the response. Tapping a result opens it as a web page through IntentLauncher, and
 * the cancel text closes the screen.
 */
package com.brameza.xuepay.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.entity.ApiResponse;
import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.entity.AppTypeGroup;
import com.brameza.xuepay.support.IntentLauncher;
import com.brameza.xuepay.support.JsonUtils;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.ui.adapter.SearchResultAdapter;
import com.brameza.xuepay.ui.widget.FlowTagGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import app.log.ApiLogger;

import brameza.commerce.R;
import brameza.commerce.views.BaseDaggerActivity;

public class SearchActivity extends BaseDaggerActivity implements View.OnClickListener{
    /**
     * Created in onCreate; each successful search with results replaces its contents through
     * replaceData.
     */
    private SearchResultAdapter resultAdapter;
    @BindView(R.id.ll_history) LinearLayout ll_history;
    @BindView(R.id.ftg_hot) FlowTagGroup ftgAttribute_hot;
    @BindView(R.id.ftg_history) FlowTagGroup ftgAttribute;
    @BindView(R.id.iv_del) ImageView iv_del;
    @BindView(R.id.tv_cancel) TextView mtv_cancel;
    @BindView(R.id.et_input_search_msg) EditText et_search;
    @BindView(R.id.rv_result) RecyclerView search_result;
    @Inject TokenStore userSession;
    @Inject AccountApi apiService;

    /**
     * Each search adds its subscription here.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_search);
        ButterKnife.bind(this);
         resultAdapter = new SearchResultAdapter();
        search_result.setLayoutManager(new LinearLayoutManager(this));
        search_result.setAdapter(resultAdapter);
        // A null item shows a toast instead of opening a page.
        resultAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppInfo appInfo = resultAdapter.getItem(position);
            if (appInfo != null) {
                IntentLauncher.openWebPage(SearchActivity.this,appInfo);
            } else {
                Toast.makeText(SearchActivity.this, "未设置应用数据模型", Toast.LENGTH_SHORT).show();
            }
        });
        setupSearch();
        // The cancel text is handled by onClick below.
        mtv_cancel.setOnClickListener(this); }

    private void setupSearch(){
        // EditText控件搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done and next actions start a search; any other action returns false so
                // the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 先隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only while the input method is active.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v
                                        .getApplicationWindowToken(),
                                0);
                    }
                    // 搜索，请求接口
                    disposables.add(
                            apiService.searchApps(
                                    userSession.getToken(), "1",et_search.getText().toString())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((Consumer<ApiResponse>) response -> {
                                        // Only the first group's apps are shown; a null or empty
                                        // group list leaves the previous results on screen.
                                        if (response.isSuccess()) {
                                            List<AppTypeGroup> groups = JsonUtils.listFromJsonElement(response.getList(), AppTypeGroup.class);
                                            if (groups != null && !groups.isEmpty()){
                                                List<AppInfo> appInfos = JsonUtils.listFromJsonElement(groups.get(0).getAppList(), AppInfo.class);
                                                resultAdapter.replaceData(appInfos);
                                            }
                                        } else {
                                            // A rejected search is only logged, and the shown
                                            // results stay as they were.
                                            ApiLogger.info("搜索应用---->%s", response.getMessage());
                                        }
                                    }, (Consumer<Throwable>) error -> {
                                        // A request error shows the throwable's message in a toast
                                        // and logs it.
                                        Toast.makeText(SearchActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                        ApiLogger.errorWithException(error);
                                    }, () -> {
                                    })
                    );
                    // Returning true consumes the action, so the editor does not also process it.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener.
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    protected boolean useSystemStatusBar() {
        return false;
    }
}
