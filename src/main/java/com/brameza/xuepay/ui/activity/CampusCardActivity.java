/*
 * Shows the user's campus cards and purse balances on one pull-to-refresh screen. Each refresh
 * reads the saved token and starts three calls at once: the cards, the account balances and a
 * search for the campus-card app. It zips them so the page is built only when all three have
 * answered. show then fills the card banner and the balance tabs on the main thread, and its
 * result tells the refresh layout whether the refresh succeeded. Pending calls sit in one
 * CompositeDisposable, which onDestroy clears before the views are unbound.
 */
package com.brameza.xuepay.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.entity.AccountQuery;
import com.brameza.xuepay.entity.ApiResponse;
import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.entity.AppTypeGroup;
import com.brameza.xuepay.entity.BalanceInfo;
import com.brameza.xuepay.entity.CardQuery;
import com.brameza.xuepay.support.JsonUtils;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.ui.adapter.CardAccountPagerAdapter;
import com.brameza.xuepay.ui.adapter.CardViewPagerAdapter;
import com.brameza.xuepay.ui.widget.CampusCardToolbarLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import brameza.commerce.R;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.BaseDaggerActivity;

/**
 * 校园卡: the user's cards in a banner pager (the QR image leads to the authorization code) over the
 * card account's balances in tabs (the main purse charges on the campus-card app's page); pull to
 * refresh.
 */
public class CampusCardActivity extends BaseDaggerActivity {

    /** The account's purses, in the order the server lists their balances; the first is charged. */
    private static final String[] PURSES = {"主钱包", "补助钱包"};

    /**
     * The token store and account API are set by XuePayApp.inject.
     */
    TokenStore cardDataSource;
    AccountApi cardRepository;
    CampusCardToolbarLayout toolbarLayout;
    ImageView toolbarBg;
    TabLayout cardsAccountTab;
    ViewPager cardsAccountVp;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    UltraViewPager cardViewPager;
    RelativeLayout campusCardsPager;
    TextView cardTitle;
    RelativeLayout campusToolbar;
    AppBarLayout campusAppbar;
    int indicatorNormalColor;
    int indicatorFocusColor;
    int indicatorRadius;
    int indicatorBottomMargin;
    int indicatorPadding;

    private Unbinder unbinder;
    /**
     * Holds the running load so onDestroy can drop it, and a late answer never reaches views that
     * are already unbound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xp_activity_campus_card);
        unbinder = ButterKnife.bind(this);
        cardTitle.setText("校园卡");
        // autoRefresh fires this listener, so the first load runs as soon as the screen opens, by
        // the same path as a pull.
        refreshLayout.setOnRefreshListener(layout -> load());
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Cleared before unbind so that no subscriber runs against released views.
        disposables.clear();
        unbinder.unbind();
        super.onDestroy();
    }

    void close() {
        finish();
    }

    /** The cards, the account's balances and the campus-card app, together. */
    private void load() {
        String token = cardDataSource.getToken();
        // zip waits for all three answers. If any one fails, the error branch runs and nothing new
        // is shown, even when the other two succeeded.
        disposables.add(Observable.zip(cardRepository.queryCard(token), cardRepository.queryAccInfo(token),
                cardRepository.searchApps(token, "1", "校园卡"), (cards, accounts, apps) -> new Object[]{cards, accounts, apps})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> refreshLayout.finishRefresh(show((CardQuery) found[0], (AccountQuery) found[1], (ApiResponse) found[2])),
                        error -> {
                            // Passing false ends the refresh animation as failed.
                            refreshLayout.finishRefresh(false);
                            ToastUtils2.show(this, R.string.err_load_data);
                        }));
    }

    private boolean show(CardQuery cards, AccountQuery accounts, ApiResponse apps) {
        // A missing card or account part is read as an expired token. The screen shows a toast,
        // the refresh ends as failed, and the old views are kept.
        if (cards.getQueryCard() == null || accounts.getQueryAccInfo() == null) {
            ToastUtils2.show(this, R.string.err_token_expired);
            return false;
        }
        cardViewPager.setAdapter(new CardViewPagerAdapter(this, cards.getQueryCard().getCards()));
        List<String> titles = new ArrayList<>();
        List<String> moneys = new ArrayList<>();
        List<Boolean> chargeable = new ArrayList<>();
        List<BalanceInfo> balances = accounts.getQueryAccInfo().getAccInfo();
        // Each balance gets a tab, and past the named purses the last name repeats. Three balances
        // are titled 主钱包, 补助钱包, 补助钱包, and only the first is marked chargeable. A balance printed
        // as 12.5 shows "12.5 元".
        for (int i = 0; i < balances.size(); i++) {
            titles.add(PURSES[Math.min(i, PURSES.length - 1)]);
            moneys.add(balances.get(i).getBalance() + " 元");
            chargeable.add(i == 0);
        }
        AppInfo cardApp = null;
        // A failed search, an empty group list or an empty first group leaves cardApp null, and
        // the tabs still appear.
        if (apps.isSuccess()) {
            List<AppTypeGroup> groups = JsonUtils.listFromJsonElement(apps.getList(), AppTypeGroup.class);
            List<AppInfo> found = groups.isEmpty() ? null : JsonUtils.listFromJsonElement(groups.get(0).getAppList(), AppInfo.class);
            cardApp = found == null || found.isEmpty() ? null : found.get(0);
        }
        // The tabs take their titles from this adapter once they are linked to the pager.
        cardsAccountVp.setAdapter(new CardAccountPagerAdapter(this, titles, moneys, chargeable, cardApp));
        cardsAccountTab.setupWithViewPager(cardsAccountVp);
        return true;
    }
}
