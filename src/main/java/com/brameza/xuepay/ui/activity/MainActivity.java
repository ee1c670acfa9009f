package com.brameza.xuepay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.ui.fragment.AppsFragment;
import com.brameza.xuepay.ui.fragment.HomeFragment;
import com.brameza.xuepay.ui.widget.tab.TabItemView;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameza.commerce.R;
import brameza.commerce.views.BaseDaggerActivity;
import brameza.commerce.views.BaseFragment;
import brameza.commerce.views.PersonalFragment;
import brameza.commerce.views.message.MessageFragment;

/**
 * 主界面: the tab bar (home, apps, messages, personal) under the page of the chosen tab. Pages ask
 * for another tab through {@link BaseFragment.ResultCallback} or {@link BaseFragment.FragmentListener}.
 */
public class MainActivity extends BaseDaggerActivity
        implements BaseFragment.ResultCallback, BaseFragment.FragmentListener {

    /**
     * Tab indices match the order of TAB_ICONS and of the tab views. tabPages is sized from
     * TAB_ICONS.
     */
    static final int TAB_HOME = 0, TAB_APPS = 1, TAB_MESSAGE = 2, TAB_PERSONAL = 3;
    private static final int[] TAB_ICONS = {R.drawable.main_tab_home, R.drawable.main_tab_apps,
            R.drawable.main_tab_message, R.drawable.main_tab_personal};

    TokenStore tokenStore;
    ViewGroup mContentView;
    List<TabItemView> mTabViews;

    private Unbinder unbinder;
    /**
     * One page per tab. A page is created on first selection, then kept and only hidden or shown.
     */
    private final Fragment[] tabPages = new Fragment[TAB_ICONS.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab hides nothing.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started with finishWhenCreate only to close the app's last screens.
        if (getIntent().getBooleanExtra("finishWhenCreate", false)) {
            finish();
            // Returns before binding and registering, which leaves unbinder null. onDestroy relies
            // on that.
            return;
        }
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // Icon i goes to tab view i, so there must be no more tab views than icons.
        for (int i = 0; i < mTabViews.size(); i++) {
            Observable.just(ContextCompat.getDrawable(this, TAB_ICONS[i]))
                    .subscribe(TabIconConsumer.create(mTabViews.get(i)));
        }
        EventBus.getDefault().register(this);
        selectTab(TAB_HOME);
    }

    void onTabSelect(View view) {
        // indexOf gives -1 for a view not in the list, and selectTab ignores -1.
        selectTab(mTabViews.indexOf(view));
    }

    /**
     * Shows the messages tab.
     */
    public void openNewsTab() {
        selectTab(TAB_MESSAGE);
    }

    /**
     * Shows the page of tab index, creating it the first time; choosing the shown tab again reloads
     * its page.
     */
    void selectTab(int index) {
        if (index < 0 || index >= mTabViews.size()) {
            return;
        }
        if (index == currentTab) {
            if (tabPages[index] instanceof BaseFragment) {
                ((BaseFragment) tabPages[index]).refresh();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Nothing is hidden on the first selection, or when the shown tab never got a page.
        if (currentTab >= 0 && tabPages[currentTab] != null) {
            transaction.hide(tabPages[currentTab]);
        }
        if (tabPages[index] == null) {
            tabPages[index] = createTabPage(index);
            // A tab with no page adds nothing but is still marked selected, leaving the content
            // empty.
            if (tabPages[index] != null) {
                transaction.add(R.id.main_content, tabPages[index]);
            }
        } else {
            transaction.show(tabPages[index]);
        }
        // Allowing state loss lets a switch made after state is saved, such as from an event, go
        // through without throwing. Such a switch may not survive a restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == index);
        }
        currentTab = index;
    }

    /**
     * The page of each tab; a tab whose page is not in the build yet shows an empty page.
     */
    private Fragment createTabPage(int index) {
        switch (index) {
            case TAB_MESSAGE:
                return MessageFragment.newInstance();
            case TAB_HOME:
                return new HomeFragment();
            case TAB_APPS:
                return new AppsFragment();
            case TAB_PERSONAL:
                return new PersonalFragment(this, "PPage/User", TAB_PERSONAL);
            default:
                return null;
        }
    }

    @Override
    public void onResult(int index, int resultCode, Object data) {
        // The result code is taken as the tab index. index and data are ignored.
        selectTab(resultCode);
    }

    @Override
    public void onFragmentEvent(int index, int target, String data) {
        // target is taken as the tab index. An out-of-range value is ignored by selectTab.
        selectTab(target);
    }

    @Override
    public void onBackPressed() {
        // While the shown page is full screen, back is swallowed and the activity stays open.
        if (currentTab >= 0 && tabPages[currentTab] instanceof BaseFragment
                && ((BaseFragment) tabPages[currentTab]).isFullScreen()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The web login was closed without logging in: back to the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebLoginClosed(WebLoginCloseEvent event) {
        selectTab(TAB_HOME);
    }

    @Override
    protected void onDestroy() {
        // unbinder is null only when onCreate returned early, and the bus was never registered
        // then. That is why both calls share this check.
        if (unbinder != null) {
            unbinder.unbind();
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Posted when the web login is closed without logging in.
     */
    public static class WebLoginCloseEvent {
    }
}
