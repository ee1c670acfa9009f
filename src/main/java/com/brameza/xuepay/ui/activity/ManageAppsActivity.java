/*
 * Lets a signed-in user edit their "my apps" list: it loads the user's current apps and the full
 * grouped catalog, shows each in a four-column grid where group headers fill a whole row, and
 * sends the chosen app IDs to the server when finish is tapped. Both myApps and allApps hold
 * SelectableAppResult entries: failure() wraps a group header and success() wraps an app, and
 * isSuccess tells them apart throughout. Selection changes arrive as EntityHolder events over
 * EventBus and add or remove entries in myApps, while drag and drop reorders myApps in place.
 * Without a valid token the login screen is opened with request code 103, and the result decides
 * between reloading and closing.
 */
package com.brameza.xuepay.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.entity.AppTypeGroup;
import com.brameza.xuepay.entity.ApiResponse;
import com.brameza.xuepay.entity.SelectableAppResult;
import com.brameza.xuepay.event.EntityHolder;
import com.brameza.xuepay.support.JsonUtils;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.support.tuple.Pair;
import com.brameza.xuepay.ui.LoginActivity;
import com.brameza.xuepay.ui.adapter.ManageAppAdapter;
import com.brameza.xuepay.ui.widget.status.StatusLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log.ApiLogger;

import brameza.commerce.R;
import brameza.commerce.views.BaseDaggerActivity;

/**
 * 管理应用界面
 */
public class ManageAppsActivity extends BaseDaggerActivity {

   /**
    * Each of these views is looked up as required when onCreate binds the layout, so a missing id
    * fails the bind instead of leaving a null field.
    */
   @BindView(R.id.manage_apps_status_layout) StatusLayout mStatusView;
   @BindView(R.id.manage_apps_cancel) TextView mCancelView;
   @BindView(R.id.manage_apps_title) TextView mTitleView;
   @BindView(R.id.manage_apps_finish) TextView mFinishView;
   @BindView(R.id.manage_apps_my_apps) RecyclerView mMyAppsView;
   @BindView(R.id.manage_apps_all_apps) RecyclerView mAllAppsView;

   /**
    * Injected before onCreate uses them; onCreate reads userSession straight away to decide
    * between loading and logging in.
    */
   @Inject TokenStore userSession;
   @Inject AccountApi apiService;

   /**
    * Every request subscription is added here so onDestroy can dispose them, and no late callback
    * touches views after the screen is gone.
    */
   private final CompositeDisposable disposables = new CompositeDisposable();
   /**
    * Backs the top grid and is the source of the IDs sent on finish; after a load, index 0 is the
    * "my apps" header and the user's apps follow in display order.
    */
   private final List<SelectableAppResult> myApps = new ArrayList<>();
   /**
    * Holds, for each catalog group, one header entry followed by that group's apps.
    */
   private final List<SelectableAppResult> allApps = new ArrayList<>();
   /**
    * Each adapter shares its list instance with this class, so every change here mutates the list
    * first and then notifies the adapter.
    */
   private ManageAppAdapter myAppsAdapter;
   private ManageAppAdapter allAppsAdapter;

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.xp_activity_manage_apps);
      ButterKnife.bind(this);
      // Paired with the unregister in onDestroy; without it onAppStateChanged is never called.
      EventBus.getDefault().register(this);
      mCancelView.setTextColor(getPrimaryColor());
      mFinishView.setTextColor(getPrimaryColor());
      // Both grids use ManageAppAdapter, so one shared pool lets them reuse each other's item
      // views.
      RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
      mMyAppsView.setRecycledViewPool(pool);
      mAllAppsView.setRecycledViewPool(pool);
      myAppsAdapter = new ManageAppAdapter(myApps);
      allAppsAdapter = new ManageAppAdapter(allApps);
      // The layout manager needs the adapter itself, because its span lookup reads each item to
      // size headers.
      mMyAppsView.setLayoutManager(createLayoutManager(myAppsAdapter));
      mAllAppsView.setLayoutManager(createLayoutManager(allAppsAdapter));
      mMyAppsView.setAdapter(myAppsAdapter);
      mAllAppsView.setAdapter(allAppsAdapter);
      // Only the top grid gets drag support; the catalog grid keeps its fixed order.
      new ItemTouchHelper(new ItemDragCallback()).attachToRecyclerView(mMyAppsView);
      // With no stored token no request is made; the login result in onActivityResult decides what
      // follows.
      if (userSession.hasToken()) {
         loadApps();
      } else {
         startLoginActivity();
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 103 is the request code used by startLoginActivity.
      switch (requestCode) {
         // 登录请求
         case 103:
            if (resultCode == Activity.RESULT_OK) {
               loadApps();
            } else {
               // Leaving login without success closes this screen, since nothing can be loaded
               // without a token.
               finish();
            }
            break;
      }
   }

   @Override
   protected boolean useSystemStatusBar() {
      return false;
   }

   @Override protected void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
      disposables.dispose();
   }

   @OnClick(R.id.manage_apps_cancel) void cancel() {
      finish();
   }

   @OnClick(R.id.manage_apps_finish) void resetMyApps() {
      // Joins the IDs of myApps in their on-screen order, so IDs 5 then 9 give "5,9"; skipNulls
      // leaves out any null ID.
      String myAppsValue = Joiner.on(',').skipNulls().join(Lists.transform(myApps, appItem -> appItem.getApp().getId()));
      // An empty ID list is sent as "-1" instead of an empty string.
      disposables.add(
            apiService.updateMyApps(userSession.getToken(), Strings.isNullOrEmpty(myAppsValue) ? "-1" : myAppsValue)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe((Consumer<ApiResponse>) response -> {
                     // On success the caller receives RESULT_OK; on a rejected update the
                     // response's data text becomes the toast message and the screen stays open.
                     if (response.isSuccess()) {
                        showToast(R.drawable.xp_ic_reset_my_apps_succeed, "编辑成功");
                        setResult(RESULT_OK);
                        finish();
                     } else {
                        showToast(R.drawable.xp_ic_reset_my_apps_failed, response.getData().getAsString());
                     }
                  }, error -> {
                     ApiLogger.errorWithException(error, "更新我的应用失败");
                     showToast(R.drawable.xp_ic_reset_my_apps_failed, "编辑失败");
                  }));

   }

   /**
    * Builds a toast from a custom layout showing the given icon and message, centred on screen.
    */
   private void showToast(@DrawableRes int iconResId, CharSequence message) {
      Toast toast = new Toast(this);
      View parent = getLayoutInflater().inflate(R.layout.v3_toast_manage_my_apps, null);
      TextView txtMessage = (TextView) parent.findViewById(R.id.text);
      ImageView ivIcon = (ImageView) parent.findViewById(R.id.icon);
      txtMessage.setText(message);
      ivIcon.setImageResource(iconResId);
      toast.setView(parent);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.show();
   }

   /**
    * Runs on the main thread because it mutates the adapter's list. It searches app entries only
    * (headers are skipped) and matches by ID; a newly selected app is appended to the end, and a
    * deselected one is removed at its found index.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onAppStateChanged(EntityHolder<SelectableAppResult> event) {
      SelectableAppResult changedApp = event.entity;
      SelectableAppResult targetApp = null;
      int targetIndex = -1;
      for (int i = 0, size = myApps.size(); i < size; i++) {
         SelectableAppResult myApp = myApps.get(i);
         if (myApp.isSuccess() && Objects.equal(changedApp.getApp().getId(), myApp.getApp().getId())) {
            targetApp = myApp;
            targetIndex = i;
            break;
         }
      }
      // An app already in the list is not added twice, and deselecting an app that is absent
      // changes nothing.
      if (changedApp.isSelected() && targetApp == null) {
         myApps.add(changedApp);
         myAppsAdapter.notifyItemInserted(myApps.size() - 1);
      } else if (!changedApp.isSelected() && targetApp != null) {
         myApps.remove(targetApp);
         myAppsAdapter.notifyItemRemoved(targetIndex);
      }
   }

   // 登录
   private void startLoginActivity() {
      // Started for a result so onActivityResult can react to the login outcome.
      Intent intent = new Intent(this, LoginActivity.class);
      startActivityForResult(intent, 103);
   }

   /**
    * Shows the loading state, checks the token, and only for a valid token fetches both lists. If
    * the token is rejected, the filter drops the response and opens login, so the stream completes
    * with no item and only the completion callback runs.
    */
   private void loadApps() {

      // 检查登录状态
      mStatusView.showLoading(getPrimaryColor());
      // Read once so the check and both fetches use the same token.
      final String token = userSession.getToken();
      // @formatter:off
      disposables.add(
            apiService.checkToken(token)
                  .filter((Predicate<ApiResponse>) response -> {
                     if (response.isSuccess()) {
                        return true;
                     } else {
                        // token expired
                        startLoginActivity();
                        return false;
                     }
                  })
                  // 拿到两个数据源
                  .flatMap((Function<ApiResponse, ObservableSource<Pair<ApiResponse, ApiResponse>>>) response -> Observable.zip(
                        apiService.getMyApps(token), // 我的数据
                        apiService.getAllApps(token, ""), // 所有数据
                        Pair::new))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe((Consumer<Pair<ApiResponse, ApiResponse>>) result -> {
                           ApiResponse response1 = result.first;
                           ApiResponse response2 = result.second;
                           // Cleared first so a retry or a reload after login does not duplicate
                           // entries.
                           myApps.clear();
                           allApps.clear();
                           // The my-apps response is a bare app array, so it is wrapped in a group
                           // named "我的应用" to get a header like the catalog groups.
                           if (response1.isSuccess() && response1.getData().isJsonArray()) {
                              AppTypeGroup myApp = new AppTypeGroup();
                              myApp.setAppTypeName("我的应用");
                              myApp.setAppList(response1.getData());
                              addMyApp(myApp);
                           }
                           // Runs after addMyApp because isInMyApps reads myApps to mark catalog
                           // apps that are already chosen.
                           if (response2.isSuccess() && response2.getData().isJsonArray()) {
                              addAllApps(JsonUtils.listFromJsonElement(response2.getData(), AppTypeGroup.class));
                           }
                           myAppsAdapter.notifyDataSetChanged();
                           allAppsAdapter.notifyDataSetChanged();
                        }, (Consumer<Throwable>) error -> {
                           ApiLogger.errorWithException(error);
                           // Retrying from the error view calls loadApps again, which shows the
                           // loading state anew.
                           mStatusView.showError(getPrimaryColor(), v -> loadApps());
                        }, () -> mStatusView.showContent()));
      // @formatter:on
   }

   /**
    * Four columns: a header spans all 4 and an app takes 1, so a header followed by 6 apps lays
    * out as a header row, then a row of 4 and a row of 2.
    */
   private GridLayoutManager createLayoutManager(final ManageAppAdapter appAdapter) {
      final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override public int getSpanSize(int position) {
            return appAdapter.getItem(position).isSuccess() ? 1 : 4;
         }
      });
      // Returns child views to the shared pool when the grid is detached.
      layoutManager.setRecycleChildrenOnDetach(true);
      return layoutManager;
   }

   /**
    * Allows app entries to be dragged in every direction; header entries are not dragged and do not
    * take drops. Swipe flags are 0, so onSwiped is never reached.
    */
   class ItemDragCallback extends ItemTouchHelper.Callback {
      @Override
      public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
         // A position of -1 skips the header test, so such a holder gets the app drag flags.
         int position = viewHolder.getAdapterPosition();
         // Headers get no drag flags, so they can never be picked up.
         if (position >= 0 && !myApps.get(position).isSuccess()) {
            return makeMovementFlags(0, 0);
         }
         // START and END are included with LEFT and RIGHT so dragging works in both layout
         // directions.
         int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
               | ItemTouchHelper.START | ItemTouchHelper.END;
         return makeMovementFlags(dragFlags, 0);
      }

      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder destViewHolder) {
         int srcPos = srcViewHolder.getAdapterPosition();
         int destPos = destViewHolder.getAdapterPosition();
         // Dropping onto a header is refused; with headers never dragged either, the "my apps"
         // header stays at index 0.
         if (!myApps.get(destPos).isSuccess()) {
            return false;
         }
         // The list follows each step of the drag, so finish saves the order shown.
         myApps.add(destPos, myApps.remove(srcPos));
         // Notified after the list changes so the adapter's positions match myApps.
         recyclerView.getAdapter().notifyItemMoved(srcPos, destPos);
         return true;
      }

      @Override
      public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
         super.onSelectedChanged(viewHolder, actionState);
         if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Gives a 30 ms vibration when a drag starts; a null vibrator service is simply
            // skipped.
            Vibrator vibrator = (Vibrator) viewHolder.itemView.getContext().getSystemService(Service.VIBRATOR_SERVICE);
            if (vibrator != null) {
               vibrator.vibrate(30);
            }
         }
      }

      /**
       * Left empty because the swipe flags are 0.
       */
      @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      }

   }

   /**
    * Adds the header and then each of its apps, all marked selected, since these are the user's
    * own apps.
    */
   private void addMyApp(AppTypeGroup element) {
      myApps.add(SelectableAppResult.failure(element));
      List<AppInfo> appInfoList = JsonUtils.listFromJsonElement(element.getAppList(), AppInfo.class);
      myApps.addAll(Lists.transform(appInfoList, app -> SelectableAppResult.success(app, true)));
   }

   /**
    * For each group adds its header, then its apps, each marked selected only if its ID is already
    * in myApps.
    */
   private void addAllApps(List<AppTypeGroup> groups) {
      for (AppTypeGroup myGroup : groups) {
         allApps.add(SelectableAppResult.failure(myGroup));
         List<AppInfo> appInfoList = JsonUtils.listFromJsonElement(myGroup.getAppList(), AppInfo.class);
         allApps.addAll(Lists.transform(appInfoList, app -> SelectableAppResult.success(app, isInMyApps(app))));
      }
   }

   /**
    * Linear scan over myApps comparing IDs with Objects.equal, which treats two null IDs as equal;
    * one call per catalog app makes filling the catalog proportional to catalog size times myApps
    * size.
    */
   private boolean isInMyApps(final AppInfo app) {
      for (SelectableAppResult item : myApps) {
         if (item.isSuccess() && Objects.equal(item.getApp().getId(), app.getId())) {
            return true;
         }
      }
      return false;
   }

}
