/*
 * Reads login parameters from the launching Intent, logs the user in over HTTP and hosts a
 * single-tab FragmentTabHost. onCreate builds the tabs first, then handleIntent copies the server
 * URL and business id into AppConfig statics before calling login, which needs them. The
 * asynchronous login callback parses the JSON reply, stores the phone number, user role and
 * serialized user info in the "adminInfo" preferences, and posts a sticky "login_success" event
 * for other components. The loading dialog shown by login is dismissed in both the success and
 * failure callbacks.
 */
package com.sollator.zqxy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.sollator.mylibrary.R;
import com.sollator.zqxy.AppVersion;
import com.sollator.zqxy.common.AppConfig;
import com.sollator.zqxy.databean.UserInfo;
import com.sollator.zqxy.download.DownloadHelper;
import com.sollator.zqxy.fragment.OneFragment;
import com.sollator.zqxy.response.PublicGetData;
import com.sollator.zqxy.utils.DialogHelper;
import com.sollator.zqxy.widget.LoadingDialog;

import net.android.tools.afinal.FinalHttp;
import net.android.tools.afinal.http.AjaxCallBack;
import net.android.tools.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面的Activity
 * 
 */
public class MainUserActivity extends FragmentActivity {

	/**
	 * Static, so it is shared across the process; it stays empty until a successful login copies
	 * PrjName from the returned user info.
	 */
	public static String projectName = "";

	private FragmentTabHost tabHost;
	private LayoutInflater inflater;
	private LoadingDialog loadingDialog;
	/**
	 * Opened in onCreate; the login callback writes user_phone_num, is_user and user_info into
	 * these preferences.
	 */
	private SharedPreferences prefs;
	/**
	 * Fragment数组界面
	 */

	private Class fragmentClasses[] = { OneFragment.class };

	/**
	 * 选项卡图片
	 */
	private int tabIcons[] = { R.drawable.tab_home_btn };

	/**
	 * 选项卡文字
	 */

	private int tabTitles[] = { R.string.tab_usewater };
	/**
	 * Updated by the tab-change listener by matching the tab tag against the title strings.
	 */
	private int currentTab = 0;
	/**
	 * Sent as a login parameter; when it is "1", a successful reply whose GroupID is not 1 is
	 * rejected with a toast and nothing is saved.
	 */
	protected String isOpUser="0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.base_color),0);
		prefs = getSharedPreferences("adminInfo", Context.MODE_PRIVATE);
		
		// Tabs are built before the login request starts, so the screen is laid out while the
		// request runs.
		initTabs();
		handleIntent();
	}

	private void handleIntent() {
		Intent intent =getIntent();

		String tellPhone = intent.getStringExtra("tellPhone");
		String PrjID = intent.getStringExtra("PrjID");
		String accId = intent.getStringExtra("accId");
		// login appends "login3" to this value, so it must be assigned before login is called
		// below.
		AppConfig.baseUrl = intent.getStringExtra("app_url");
		// The previous businessesId is kept unless the Intent carries the extra.
		if(intent.getStringExtra("businesses_id")!=null)
		AppConfig.businessesId =intent.getStringExtra("businesses_id");

		switch (tellPhone.length()) {
			case 1:
				String tel1 = "1300000000"+tellPhone;
				break;
			case 2:
				String tel2 = "130000000"+tellPhone;
				break;

			case 3:
				String tel3 = "13000000"+tellPhone;
				break;
			case 4:
				String tel4 = "1300000"+tellPhone;
				break;
			case 5:
				String tel5 = "130000"+tellPhone;
				break;
			case 6:
				String tel6 = "13000"+tellPhone;
				break;
			case 7:
				String tel7 = "1300"+tellPhone;
				break;
			case 8:
				String tel8 = "130"+tellPhone;
				break;
			case 9:
				String tel9 = "13"+tellPhone;
				break;
			case 10:
				String tel10 = "1"+tellPhone;
				break;
		}
		// Stored before login because the request sends it as the "version" parameter.
		AppVersion.versionName = AppVersion.getVersionName(this);
		// "0" is passed as the verification code field.
		login(tellPhone,PrjID,"0",accId);
	}

	protected void login(String Phonenumber, String PrjID, String yanzhengma,String accId) {
		// 如果网络不可用
		if (!AppConfig.isNetworkAvailable(this)) {
			Toast.makeText(MainUserActivity.this, "服务器连接不上,请检查你的网络", Toast.LENGTH_SHORT).show();
			return;
		}

		loadingDialog = DialogHelper.getInstance().showLoadingDialog(this, "登入中.");
		FinalHttp fh1 = new FinalHttp();

		AjaxParams params = new AjaxParams();

		params.put("TelPhone", Phonenumber);
		params.put("PrjID", PrjID);
		params.put("Code", yanzhengma);
		
		//1是以管理员用户登录的,0是正常用户登录的,
		params.put("isOpUser", isOpUser);
		params.put("phoneSystem", "Android");
		params.put("version", AppVersion.versionName);
		params.put("accId", accId);

		// The post is asynchronous; the callbacks below run after the reply or error arrives.
		fh1.post(AppConfig.baseUrl + "login3", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				if(loadingDialog!=null)
					loadingDialog.dismiss();
				
				String fromJSON = t.toString();

				Gson gson = new Gson();
				// The reply is parsed twice: first into PublicGetData, then its data string is
				// parsed again into UserInfo.
				PublicGetData pg = gson.fromJson(fromJSON, PublicGetData.class);

				// Codes "0" and "5" are both handled as success; "3" shows the verification-code
				// error and any other code shows the server's message.
				if (pg.error_code.equals("0") || pg.error_code.equals("5")) {

					
					UserInfo userInfo = gson.fromJson(pg.data, UserInfo.class);
					
					if(isOpUser.equals("1")&&userInfo.GroupID!=1)
					{
						Toast.makeText(MainUserActivity.this, "登录异常,没有该管理员", Toast.LENGTH_SHORT).show();
						return;
					}

					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("user_phone_num",Phonenumber);
				
					
					if(userInfo==null)
					{
						edit.putInt("is_user", 2);
						edit.putString("user_info","");
					}
					else
					{
						// The stored phone is replaced by the number that was sent, parsed as a
						// long, e.g. "13800000000" becomes 13800000000L.
						userInfo.TelPhone = Long.valueOf(Phonenumber);
						
						// GroupID 1 saves is_user 1; any other group is normalized to 2 in both
						// the object and the preferences.
						if(userInfo.GroupID==1)
							edit.putInt("is_user", 1);
						else {
							userInfo.GroupID=2;
							edit.putInt("is_user", 2);
						}
					}
						
					
					// Stores the adjusted user info as JSON, so readers see the normalized GroupID
					// and the overwritten TelPhone.
					edit.putString("user_info",gson.toJson(userInfo));
					
					// commit writes synchronously, so the preferences are saved before the event
					// below is posted.
					edit.commit();
					
					if(userInfo!=null)
						projectName = userInfo.PrjName;
					
					// Sticky, so subscribers that register after this point still receive the
					// login result.
					EventBus.getDefault().postSticky("login_success");
					

				} else if (pg.error_code.equals("3")) {

					AppConfig.showToast(MainUserActivity.this, R.string.yanzhengma_error, Gravity.CENTER);

				} else {
					AppConfig.showToast(MainUserActivity.this, pg.message, Gravity.CENTER);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
	
				Toast.makeText(MainUserActivity.this, "登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
				
				if(loadingDialog!=null)
					loadingDialog.dismiss();
			}

		});
	}

	private void initTabs() {
		inflater = LayoutInflater.from(this);
		// FragmentTabHost requires the android.R.id.tabhost id; setup places each tab's fragment
		// in the realtabcontent container.
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String arg0) {
				if (arg0.equals(getString(tabTitles[0]))) {
					currentTab = 0;
				} else if (arg0.equals(getString(tabTitles[1]))) {
					currentTab = 1;
				} else if (arg0.equals(getString(tabTitles[2]))) {
					currentTab = 2;
				} else if (arg0.equals(getString(tabTitles[3]))) {
					currentTab = 3;
				}
			}
		});
		for (int i = 0, len = fragmentClasses.length; i < len; i++) {
			// The tab tag is the title string, which is what the change listener compares against.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitles[i])).setIndicator(createTabIndicator(i));
			tabHost.addTab(tabSpec, fragmentClasses[i], null);
		}
	}

	private View createTabIndicator(int i) {
		View view = inflater.inflate(R.layout.tab_item_view, null);
		// The indicator view is hidden, so the tab bar shows no visible tab buttons.
		view.setVisibility(View.GONE);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[i]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[i]);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadHelper.release(this);
	}
}
