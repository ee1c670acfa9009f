/*
 * Builds the home screen: a pull-to-refresh news list whose header holds the title bar,
 * quick-action buttons, a paged app grid and an image banner, and whose footer holds an advert
 * carousel. onCreateView inflates the header and footer, sizes and wires their views, and
 * setupList attaches both to the list adapter; onViewCreated then starts a refresh whose listener
 * runs refreshAll to reload config, header images, news rows and adverts. Config results come back
 * through onResult because the fragment registers itself with AppConfig2, and two result types are
 * relayed as EventBus events handled on the main thread. Tile and button taps check network, login
 * state and token before opening web, payment or scanner screens, and scanner results return
 * through onActivityResult. The EventBus and AppConfig2 registrations made in onCreateView are
 * undone in onDestroyView.
 */
package brameza.commerce.views.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.brameza.xuepay.cordova.MyCordovaWebViewActivity;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.brameza.xuepay.ui.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.zyp.cardview.YcCardView;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AdvertInfo;
import brameza.commerce.model.AppBean;
import brameza.commerce.model.HomeContentInfo;
import brameza.commerce.model.SchoolProfileModel;
import brameza.commerce.model.UserMe;
import brameza.commerce.model.ViewConfig;
import brameza.commerce.session.AppConfig;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.ContentManager;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StatusBarUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.BaseFragment;
import brameza.commerce.views.ScanQrcodePayActivity;
import brameza.commerce.views.WebAdvertActivity;
import brameza.commerce.views.WebLoginActivity;
import brameza.commerce.views.WebOpenBeanAppActivity;
import brameza.commerce.views.WebOpenPaymentActivity;
import brameza.commerce.views.adapter.AppGridAdapter;
import brameza.karics.library.zxing.android.CaptureActivity;

/**
 * Handles header button taps through onClick, receives per-page grid setup from sortButtonView
 * through setGridView once it is registered as that view's IDynamicSore, and receives AppConfig2
 * config results through onResult.
 */
public final class NewHomeFragment extends BaseFragment implements
        View.OnClickListener, IDynamicSore,
        ResultCallback {
    /**
     * These header views are looked up by id from headerView in onCreateView, so they stay null
     * until that method has run.
     */
    ImageView personImage;

    TextView titleText;
    ImageView titleIcon;
    ImageView languageButton;
    ImageView settingsButton;
    FrameLayout titleContainer;

    ImageView menuIcon;
    TextView menuText;
    LinearLayout menuContainer;

    ImageView headerIcon;

    RecyclerView contentRecycler;
    /**
     * Paged grid of app tiles, filled with apps each time onResult receives a type 0 result.
     */
    private DynamicSoreView sortButtonView;

    /**
     * Its top margin is computed in onCreateView from the measured height of bannerImage.
     */
    private YcCardView cardView;
    private View headerView;

    /**
     * Shows newsList between headerView and footerView; it is created in setupList.
     */
    private FzuHomeAdapter adapter;
    private View footerView;
    /**
     * Image carousel in the header, paged over menuImages by loadSuperMenu.
     */
    private ConvenientBanner menuBanner;
    /**
     * Advert carousel in the footer, filled by loadBanners.
     */
    private ConvenientBanner advertBanner;

    // header

    View menuOne;
    View menuTwo;
    View menuThree;
    private Unbinder unbinder;
    // footer

    ViewGroup footerBanner;
    private RecyclerView menuRecycler;

    private String userClass;

    /**
     * List handed to sortButtonView.init; it is cleared and refilled on every type 0 result, so
     * the grid never holds tiles from an earlier config.
     */
    private List<AppBean> apps = new ArrayList<>();
    private boolean dataLoaded = false;
    /**
     * These five fields hold resource ids from R.dimen and R.color, not pixel sizes or colour
     * values, so any use must resolve them through getResources first.
     */
    int cardDividerHeight = R.dimen.home_card_divider_height;
    int lineDividerHeight = R.dimen.home_line_divider_height;
    int lineDividerLeft = R.dimen.home_line_divider_left;
    int cardDividerColor = R.color.home_card_divider;
    int lineDividerColor = R.color.home_line_divider;
    private ImageView bannerImage;
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter keeps this list object, so rows are changed in place with clear and addAll
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<HomeContentInfo> newsList = new ArrayList<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean pendingLoad = false;

    private boolean pendingRefresh = false;
    private boolean initialized = false;
    /**
     * Next page number passed to ContentManager.loadPage; loadContent resets it to 1 and each
     * successful load adds one, so after a refresh and one load-more it reads 3.
     */
    private int pageNo = 1;
    /**
     * Tracks which language the toggle represents; set from LanguageUtils in onCreateView and
     * flipped in onClick.
     */
    private boolean chineseSelected = false;

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read back in this
     * class.
     */
    public static NewHomeFragment newInstance() {
        Bundle bundle = new Bundle();
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Backing list of menuBanner; loadSuperMenu clears and refills this same object before handing
     * it to setPages.
     */
    List<String> menuImages = new ArrayList<>();
    /**
     * Replaced with a new list object on each loadBanners call, and then by the list the advert
     * load returns.
     */
    List<AdvertInfo> adverts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(
                R.layout.new_home_fragment, container,
                false);

        // Window.setStatusBarColor exists only from API 21, hence the version check; the same
        // transparent colour is reapplied in onResume and onHiddenChanged.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().
                    setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // Registration here is balanced by unregister in onDestroyView; EventBus refuses a second
        // register of the same object, so a view must not be created twice without being destroyed
        // in between.
        EventBus.getDefault().register(this);

        // Starts a token check whose result is not used here.
        LoginController.getInstance().checkToken(new brameza.commerce.session.ResultCallback() {
            @Override
            public void onResult(int type, int resultCode, Object resultValue) {


            }
        });
        userClass = PreferenceUtils.getString("user_Class");

        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Inflated with no parent, so the layout_* attributes on the header layout's root are not
        // applied; the view gets its layout params when the adapter adds it as a header.
        headerView = View.inflate(getActivity(), R.layout.home_item_header_new,
                null);

        StatusBarUtils.applyStatusBar(getActivity());
        StatusBarUtils.applyStatusBar(getActivity(),
                headerView.findViewById(R.id.home_title_container));

        footerView = View.inflate(getActivity(), R.layout.home_item_footer,
                null);

        // Four columns per row.
        menuRecycler = headerView.findViewById(R.id.recycleview);
        menuRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        menuBanner = headerView.findViewById(R.id.convenientBanner);

        // This relies on the footer view with this id being a ConvenientBanner, or the cast
        // throws. It is the advert banner that loadBanners fills.
        footerBanner = advertBanner = (ConvenientBanner) footerView.findViewById(R.id.convenientBanner_foot);


        // Only these two views come from the fragment's own layout; the other lookups search
        // headerView or footerView.
        refreshLayout = view.findViewById(R.id.home_refresh);
        contentRecycler = view.findViewById(R.id.home_content);

        menuOne = headerView.findViewById(R.id.home_menu_1);
        menuTwo = headerView.findViewById(R.id.home_menu_2);
        menuThree = headerView.findViewById(R.id.home_menu_3);
        menuContainer = headerView.findViewById(R.id.home_menu_container);

        personImage = headerView.findViewById(R.id.home_person);

        titleText = headerView.findViewById(R.id.home_title_text);
        titleIcon = headerView.findViewById(R.id.home_title_icon);

        languageButton = headerView.findViewById(R.id.home_language);
        // Read once per view creation, so a language change made elsewhere shows up here only
        // after the view is rebuilt, as the language toggle does by restarting MainActivity.
        chineseSelected = LanguageUtils.getInstance().isChinese();
        settingsButton = headerView.findViewById(R.id.home_settings);

        titleContainer = headerView.findViewById(R.id.home_title_container);

        menuIcon = headerView.findViewById(R.id.home_menu_icon);
        menuText = headerView.findViewById(R.id.home_menu_text);


        headerIcon = headerView.findViewById(R.id.icon);
        sortButtonView = headerView.findViewById(R.id.dynamicSoreView);
        cardView = headerView.findViewById(R.id.card_view);
        bannerImage = headerView.findViewById(R.id.imagevie);
        // Measuring with UNSPECIFIED specs gives the image its natural size now, before any layout
        // pass, when getWidth and getHeight would still be 0.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        bannerImage.measure(w, h);
        int width = bannerImage.getMeasuredWidth();
        int height = bannerImage.getMeasuredHeight();
        // Scales fixed offsets to the measured image: a 750 by 508 image gives scaleW 2.0 and
        // scaleH 2.0, so the card sits 406 px from the top with fixed 10 px side margins.
        double scaleW = (double) width / (double) 375;
        double scaleH = (double) height / (double) 254;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(10, (int) (203 * scaleH), 10, 0);
        cardView.setLayoutParams(params);
        // For the same 750 px width the icon is 216 px wide and 34 times 750/254, about 100 px,
        // tall, placed 28 px from the left and 350 px from the top.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                (int) (108 * scaleW), (int) (34 * (width / (double) 254)));
        params1.setMargins((int) (14 * scaleW), (int) (175 * scaleH), 0, 0);
        headerIcon.setLayoutParams(params1);

        // All six views share onClick, which picks the action by view id.
        menuOne.setOnClickListener(this);
        menuTwo.setOnClickListener(this);
        menuThree.setOnClickListener(this);
        personImage.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        // Both methods read AppConfig2's schoolProfile view config, so it must already be loaded
        // when the view is created.
        applyTitleColor2();
        applyTitleLogo();

        // Must run after headerView and footerView are inflated, because setupList adds them to
        // the adapter.
        setupList();

        // From here on AppConfig2 results reach onResult; removeListener in onDestroyView ends
        // this.
        AppConfig2.getInstance().addListener(this);
        return view;
    }

    @Override
    public void setGridView(View view, final int position, final List appList) {
        GridView menuGridView = view.findViewById(R.id.gridView);
        sortButtonView.setNumColumns(menuGridView);
        menuGridView.setAdapter(new AppGridAdapter(getActivity(), appList));
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The click's own position parameter hides the outer one, so appList.get(position)
            // always uses the tapped cell of this page.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The all tile is recognised by its drawable id, the one onResult gives the
                // AppBean it appends; tapping it sends onFragmentEvent(0, 1, "") to the host,
                // which must implement FragmentListener or the cast throws ClassCastException.
                if (((AppBean) appList.get(position)).getImageUrlId() == R.drawable.all_icon) {
                    ((BaseFragment.FragmentListener) getActivity()).onFragmentEvent(0, 1, "");
                } else {
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The token check reports asynchronously; resultCode 0 opens the app page, any
                    // other code opens the web login.
                    LoginController.getInstance().checkToken(new brameza.commerce.session.ResultCallback() {
                        @Override
                        public void onResult(int type, int resultCode, Object resultValue) {
                            Intent i;
                            if (resultCode == 0) {

                                // The Cordova activity is chosen when the URL has the
                                // CordovaPlugIn=1 marker or the sixth character of flag is '1';
                                // because || short-circuits, flag is read only when the marker is
                                // absent, and then it needs at least six characters or charAt
                                // throws.
                                if (((AppBean) appList.get(position)).getUrl().contains("CordovaPlugIn=1") ||
                                        ((AppBean) appList.get(position)).flag.charAt(5)=='1' ) {
                                    i = new Intent(getActivity(),
                                            MyCordovaWebViewActivity.class);
                                } else {
                                    i = new Intent(getActivity(),
                                            WebOpenBeanAppActivity.class);
                                }
                                // Both activity types get the same three extras: param1, the open
                                // parameter and the portal base URL.
                                i.putExtra(
                                        "param1",
                                        ((AppBean) appList.get(position))
                                                .getParam1());
                                i.putExtra(
                                        "param",
                                        ((AppBean) appList.get(position))
                                                .getBeanOpenParam());
                                i.putExtra("baseurl",
                                        ApiConfig.getPortalUrl());
                            } else {
                                i = new Intent(getActivity(),
                                        WebLoginActivity.class);
                            }
                            getActivity().startActivity(i);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // autoRefresh fires the onRefresh listener set in setupList, so the first data load runs
        // without a user pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        AppConfig2.getInstance().removeListener(this);

        // Unbinding comes last, after the EventBus and AppConfig2 links are cut, so no late
        // callback runs against unbound views.
        disposables.dispose();

        unbinder.unbind();
    }

    private void applyTitleColor2() {
        // A null or empty background colour is skipped because Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        ViewConfig viewconfig = AppConfig2.getInstance().schoolProfile
                .getViewconfig();
        if ((viewconfig.getTitle_backgroundcolor() != null)
                && (!viewconfig.getTitle_backgroundcolor().isEmpty())) {
            Color.parseColor(viewconfig
                    .getTitle_backgroundcolor());

        }

    }

    private void applyTitleLogo() {
        ViewConfig viewconfig = AppConfig2.getInstance().schoolProfile
                .getViewconfig();
        if (viewconfig.getTitlelogo().contains("://")) {
            titleIcon.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            Glide.with(getActivity()).load(viewconfig.getTitlelogo())
                    .into(titleIcon);
        } else {
            titleIcon.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(viewconfig.getTitlelogo());
        }
    }

    private void setupList() {
        Context context = getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);

        // The adapter keeps newsList by reference, which is why the load methods change it in
        // place.
        adapter = new FzuHomeAdapter(R.layout.home_item_news, newsList);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Adding header and footer to the adapter makes them scroll with the news rows instead of
        // staying fixed.
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        contentRecycler.setAdapter(adapter);

        contentRecycler.addItemDecoration(new DividerItemDecoration(getActivity()));

        // Load-more starts disabled, so onLoadMore only fires once something enables it on
        // refreshLayout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                loadMoreContent();
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshAll();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Asks the host activity, through the same FragmentListener cast as the all tile, to
            // handle event (0, 3, "").
            case R.id.home_person:
                ((BaseFragment.FragmentListener) getActivity()).onFragmentEvent(0, 3, "");
                break;

            case R.id.home_language:
                // Each tap switches between "en" and "zh". The app then restarts MainActivity in a
                // cleared task so every screen is rebuilt in the new language. chineseSelected is
                // read from the app's language when the view is created.
                if(chineseSelected) {
                    LanguageUtils.getInstance().setLanguage("en");
                    chineseSelected = false;
                    languageButton.setSelected(false);
                } else {
                    LanguageUtils.getInstance().setLanguage("zh");
                    chineseSelected = true;
                    languageButton.setSelected(true);
                }

                // CLEAR_TASK together with NEW_TASK removes every existing activity in the task
                // before MainActivity starts, so no screen keeps the old language.
                Intent refresh = new Intent(getContext(), MainActivity.class);
                refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(refresh);

                break;

            case R.id.home_settings:
                // Lock settings open only for a logged-in user; others get an unauthorised toast.
                if (AppConfig.isLoggedIn()) {
                    startActivity(new Intent(getContext(), LockSettingsActivity.class));
                } else {
                    ToastUtils2.showToast(getContext(), R.string.err_unauthed);
                }

                break;

            case R.id.home_menu_1:
                // An account that is null, "0" or empty sends the user to the web login before the
                // login flag is even checked; each UserMe.load() call here loads the user again.
                userClass = PreferenceUtils.getString("user_Class");
                if (UserMe.load().getAccount() == null
                        || UserMe.load().getAccount().equals("0")
                        || UserMe.load().getAccount().equals("")) {
                    launchActivity(WebLoginActivity.class);
                    return;
                }
                if (AppConfig.isLoggedIn()) {
                    // An access token of "0" is handled the same way as a missing account.
                    if (UserSessionManager.getInstance().getAccessToken().equals("0")) {
                        launchActivity(WebLoginActivity.class);
                        return;
                    }
                    // With the isScan preference set, this button opens the scan-to-pay screen
                    // tagged with key HOME; otherwise it only triggers a token check.
                    boolean isScan = PreferenceUtils.getBoolean("isScan");
                    if(isScan == true) {
                        intent = new Intent(getContext(), ScanQrcodePayActivity.class);
                        intent.putExtra("key", "HOME");
                        startActivity(intent);
                    } else {
                        LoginController.getInstance().checkToken(new brameza.commerce.session.ResultCallback() {
                            @Override
                            public void onResult(int type, int resultCode, Object resultValue) {
                            }
                        });
                    }
                } else {
                    ToastUtils2.showToast(getActivity(), R.string.err_unauthed);
                }
                break;

            // Same account and token checks as home_menu_1, but a scan opens CaptureActivity for a
            // result under request code 10000, which onActivityResult matches; with isScan unset
            // nothing starts.
            case R.id.home_menu_3:
                userClass = PreferenceUtils.getString("user_Class");
                if (UserMe.load().getAccount() == null
                        || UserMe.load().getAccount().equals("0")
                        || UserMe.load().getAccount().equals("")) {
                    launchActivity(WebLoginActivity.class);
                    return;
                }
                if (AppConfig.isLoggedIn()) {
                    if (UserSessionManager.getInstance().getAccessToken().equals("0")) {
                        launchActivity(WebLoginActivity.class);
                        return;
                    }
                    boolean isScan = PreferenceUtils.getBoolean("isScan");
                    if(isScan == true) {
                        intent = new Intent(getContext(), CaptureActivity.class);
                        intent.putExtra("key", "HOME");
                        startActivityForResult(intent, 10000);
                    }
                } else {
                    ToastUtils2.showToast(getActivity(), R.string.err_unauthed);
                }
                break;
        }
    }

    /**
     * Starts four loads; loadSuperMenu finishes the pull-to-refresh at once, and loadBanners
     * finishes it again when adverts arrive successfully.
     */
    private void refreshAll() {
        reloadMenuData();
        loadSuperMenu();
        loadContent();
        loadBanners();
    }


    private void loadMoreContent() {
        // Requests the page pageNo points at; a successful result is appended to the existing rows
        // and pageNo moves on, so loading page 2 leaves pageNo at 3.
        ContentManager.getInstance().loadPage(pageNo, new brameza.commerce.session.ResultCallback() {
            @Override
            public void onResult(int type, int resultCode, Object resultValue) {
                if (type == 0 && resultCode == 0) {
                    List<HomeContentInfo> infos = (List<HomeContentInfo>) resultValue;

                    newsList.addAll(infos);
                    adapter.notifyDataSetChanged();

                    // The third argument marks no more data when the returned page is empty.
                    refreshLayout.finishLoadMore(0, true, infos.isEmpty());
                    ++pageNo;

                    // finish!
                    refreshLayout.finishLoadMore(0, false, false);
                }
            }
        });
    }

    private void reloadMenuData() {
        AppConfig2.getInstance().reloadConfig();
    }


    private void loadBanners() {
        // A new list object replaces the old one, so the list the banner shows is left intact.
        // The click handler reads the list that was set on the banner with it.
        adverts = new ArrayList<>();

        // The advert request reports asynchronously; nothing in the banner changes unless both
        // type and resultCode are 0.
        ContentManager.getInstance().loadAdverts(new brameza.commerce.session.ResultCallback() {
            @Override
            public void onResult(int type, int resultCode, Object resultValue) {
                if (type == 0 && resultCode == 0) {
                    adverts = (List<AdvertInfo>) resultValue;
                    // Captured in a final local so the click handler reads the same list that
                    // setPages received, even if adverts is reassigned by a later refresh.
                    final List<AdvertInfo> shownAdverts = adverts;

                    // An empty advert list hides the footer carousel.
                    if (adverts.size() <= 0) {
                        advertBanner.setVisibility(View.GONE);
                    } else {
                        advertBanner.setVisibility(View.VISIBLE);
                    }

                    advertBanner.setPages(new CBViewHolderCreator() {
                                    @Override
                                    public AdvertBannerHolder createHolder(View itemView) {
                                        return new AdvertBannerHolder(itemView);
                                    }

                                    @Override
                                    public int getLayoutId() {
                                        return R.layout.home_banner_item;
                                    }
                                }, adverts)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Only adverts whose PARAM1 contains "http" open in
                                    // WebAdvertActivity with PARAM1 as the url extra; taps on
                                    // other adverts do nothing.
                                    if (shownAdverts.get(position).PARAM1.contains("http")) {
                                        Intent intent = new Intent(getActivity(),
                                                WebAdvertActivity.class);
                                        intent.putExtra("url",shownAdverts.get(position).PARAM1);
                                        startActivity(intent);
                                    }

                                }
                            }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .setCanLoop(true);

                    // The page indicator is set only when there is more than one advert.
                    if (adverts.size() > 1) {
                        advertBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                                R.drawable.ic_page_indicator_fou});
                    }

                    // Reached only on a successful advert load.
                    refreshLayout.finishRefresh();
                }
            }
        });

    }

    /**
     * Marker event posted from onResult for type 5 results and received by onMenu; EventBus
     * matches by class, so only subscribers of this exact type get it.
     */
    private static class MenuEvent {
    }

    /**
     * Marker event posted from onResult for type 7 results; onTheme handles it by reapplying the
     * title colour on the main thread.
     */
    private static class ThemeEvent {
    }


    /**
     * Fills the header carousel from the school profile's supermenu_img setting, which holds image
     * URLs separated by semicolons.
     */
    private void loadSuperMenu() {
        menuImages.clear();

        ViewConfig viewconfig = SchoolProfileModel.load().getViewconfig();
        String supermenu_img = viewconfig.getSupermenu_img();

        if (viewconfig.getSupermenu_img().contains("http")) {
            String[] supermenu_imgs = supermenu_img.split(";");
            Collections.addAll(menuImages, supermenu_imgs);
        }

        if (menuImages.size() <= 0) {
            menuBanner.setVisibility(View.GONE);
        } else {
            menuBanner.setVisibility(View.VISIBLE);
        }

        menuBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public TextBannerHolder createHolder(View itemView) {
                        return new TextBannerHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.home_banner_item;
                    }
                }, menuImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_fou})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setCanLoop(true);

        // This runs synchronously within refreshAll, so the pull-to-refresh indicator is released
        // before the network loads have returned.
        refreshLayout.finishRefresh();
    }

    private void loadContent() {
        // Resetting to 1 makes a refresh start again from the first page.
        pageNo = 1;
        ContentManager.getInstance().loadPage(pageNo, new brameza.commerce.session.ResultCallback() {
            @Override
            public void onResult(int type, int resultCode, Object resultValue) {
                if (type == 0) {
                    // The loaded page only decides the no-more-data flag below; the rows shown are
                    // rebuilt from the JSON array stored under the Messagerows preference.
                    List<HomeContentInfo> infos = (List<HomeContentInfo>) resultValue;
                    newsList.clear();

                    String Messagerows = PreferenceUtils.getString("Messagerows");
                    JSONObject jsonObject;
                    try {
                        // Each object in the stored array becomes one HomeContentInfo, so
                        // "[{...},{...}]" yields two rows; text that is not a JSON array throws
                        // JSONException, which is caught and leaves the list empty.
                        JSONArray jsonArray = new JSONArray(Messagerows);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            HomeContentInfo info = new HomeContentInfo(jsonObject);
                            newsList.add(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();

                    refreshLayout.finishLoadMore(0, true, infos.isEmpty());
                    ++pageNo;
                } else {
                    newsList.clear();

                    String Messagerows = PreferenceUtils.getString("Messagerows");
                    JSONObject jsonObject;
                    try {
                        JSONArray jsonArray = new JSONArray(Messagerows);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            HomeContentInfo info = new HomeContentInfo(jsonObject);
                            newsList.add(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();

                    refreshLayout.finishLoadMore(0, true, adverts.isEmpty());
                    ++pageNo;

                    // finish!
                    refreshLayout.finishLoadMore(0, false, false);
                }
            }
        });
    }

    @Override
    public void onResult(int type, int resultCode, Object resultValue) {
        // Results with a non-zero resultCode are ignored.
        if (resultCode == 0) {
            if (type == 10) {
                // Type 10 updates the language button only for a logged-in user, showing it when
                // AppConfig enables language switching and marking it selected to match
                // chineseSelected.
                if (AppConfig.isLoggedIn()) {
                    languageButton.setVisibility(AppConfig.isLanguageSwitchEnabled() ? View.VISIBLE : View.GONE);
                    languageButton.setSelected(chineseSelected);
                }
            } else if (type == 0) {
                // create menu view
                apps.clear();
                List<AppBean> apps2 = AppConfig2.getInstance().getApps();
                // The all tile is appended to the list AppConfig2 returns, so when added it is the
                // last tile; the contains check relies on AppBean's equals to avoid adding it
                // twice.
                AppBean all = new AppBean(null, R.drawable.all_icon, this.getResources().getString(R.string.all_text), "All");
                if (!apps2.contains(all)) {
                    apps2.add(all);
                }
                apps.addAll(apps2);
                // Registering this fragment before init lets sortButtonView call setGridView for
                // the pages it builds.
                sortButtonView.setiDynamicSore(this);
                sortButtonView.setGridView(R.layout.viewpager_page).init(apps);
            } else if (type == 5) {
                EventBus.getDefault().post(new MenuEvent());
            } else if (type == 7) {
                EventBus.getDefault().post(new ThemeEvent());
            }
        }
    }

    /**
     * Runs on the main thread because it touches views, even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTheme(ThemeEvent event) {
        applyTitleColor2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenu(MenuEvent event) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the scanner started by home_menu_3 under request code 10000 and only when
        // it returned RESULT_OK with data.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scanned text arrives in the "result" extra.
                String content = data.getStringExtra("result");
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils2.showToast(getActivity(),
                            R.string.err_network_unaviliable);
                    return;
                }
                // Text starting with "user:" and longer than the prefix goes to handleUserCode
                // without the prefix, so "user:abc" passes "abc"; bare "user:" and everything else
                // go to openPayment.
                if (content.length() > 5
                        && content.substring(0, 5).equals("user:")) {
                    handleUserCode(content.substring(5, content.length()));
                } else {
                    openPayment(content);
                }
            }
        }
    }

    private void openPayment(String content) {
        // Validates the token first; code 0 opens the payment page, code 2 shows an expiry toast
        // and opens the web login, and any other code shows a load error.
        LoginController.getInstance().checkToken(
                new brameza.commerce.session.ResultCallback() {

                    @Override
                    public void onResult(int type, int resultCode,
                                         Object resultValue) {
                        if (resultCode == 0) {

                            // A current user whose account is null, empty or "0" gets an error
                            // toast and no payment page.
                            if (UserSessionManager.getInstance().getCurrentUser()
                                    .getAccount() == null
                                    || UserSessionManager.getInstance().getCurrentUser()
                                    .getAccount().equals("")
                                    || UserSessionManager.getInstance().getCurrentUser()
                                    .getAccount().equals("0")) {
                                ToastUtils2.showToast(getActivity(),
                                        R.string.error_accountList);
                                return;
                            }
                            Intent intent = new Intent(getActivity(),
                                    WebOpenPaymentActivity.class);
                            try {
                                // The scanned text is URL-encoded twice, so "a&b" becomes "a%26b"
                                // and then "a%2526b"; account and sno are appended without
                                // encoding.
                                intent.putExtra(
                                        "param",
                                        "account="
                                                + UserSessionManager.getInstance()
                                                .getCurrentUser()
                                                .getAccount()
                                                + "&sno="
                                                + UserSessionManager.getInstance()
                                                .getCurrentUser()
                                                .getUserSno()
                                                + "&content="
                                                + URLEncoder.encode(URLEncoder
                                                .encode(content, "UTF-8"), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        } else if (resultCode == 2) {
                            ToastUtils2.showToast(getActivity(),
                                    R.string.err_token_expired);
                            launchActivity(WebLoginActivity.class);
                        } else {
                            ToastUtils2.showToast(getActivity(),
                                    R.string.err_load_data);
                        }
                    }
                });
    }


    private void handleUserCode(String userdata) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().
                    setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // Starts MobclickAgent page tracking under the name HomeFragment on every resume.
        MobclickAgent.onPageStart("HomeFragment");
        // Re-read on each resume so the stored user class is current after returning from other
        // screens.
        userClass = PreferenceUtils.getString("user_Class");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().getWindow().
                        setStatusBarColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * Non-static inner class so updateUI can call the fragment's getActivity() for Glide.
     */
    public class AdvertBannerHolder extends Holder<AdvertInfo> {
        private ImageView postImage;

        public AdvertBannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            postImage = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(AdvertInfo data) {
            String imgUrl = ApiConfig.getPortalUrl() + data.PATH + data.NAME;
            // Disk caching is off, so every display fetches the image again instead of reusing a
            // stored copy, and the placeholder shows until it arrives.
            Glide.with(getActivity()).load(ApiConfig.getPortalUrl() + data.PATH + data.NAME)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.em_default_image)
                    .into(postImage);
        }
    }

    // 加载网络图片
    public class TextBannerHolder extends Holder<String> {
        /**
         * Set in initView; updateUI relies on it being found there.
         */
        private ImageView postImage;

        public TextBannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            postImage = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String data) {
            Glide.with(getActivity()).load(data)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(postImage);
        }
    }

}
