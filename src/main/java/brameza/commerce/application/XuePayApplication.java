/*
 * Application class that prepares the app process. It installs LeakCanary and, on API 24 and
 * above, sets an empty StrictMode VM policy. Only in the main process does it then initialise the
 * SDKs and app singletons in sequence and start a token check. It keeps a static list of
 * activities so they can all be finished at once. It reacts to IM disconnection events by opening
 * login or message screens. It also forces resources back to the default font scale.
 */
package brameza.commerce.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import calbenor.util.AccountStore;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.igexin.sdk.PushManager;
import com.squareup.leakcanary.LeakCanary;
import com.brameza.synjonessportsbracelet.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import brameza.commerce.BuildConfig;
import brameza.commerce.session.AppConfig;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.network.VolleyHelper;
import brameza.commerce.utils.Initializer;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.PreferenceStore;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.views.WebLoginActivity;
import brameza.commerce.views.WebMessageActivity;
import brameza.getui.GeTuiPushService;
import app.log.ApiLogger;

public class XuePayApplication extends MyApplication {

	/**
	 * Passed to the JPush, JAnalytics, IM and Umeng debug-mode switches.
	 */
	private static final boolean isDebug = BuildConfig.DEBUG;
	/**
	 * Assigned only in the main process, so getInstance2 returns null in any other process.
	 */
	private static XuePayApplication sInstance;
	/**
	 * Holds strong references to activities until they are destroyed or finishAllActivities clears
	 * the list.
	 */
	public static ArrayList<Activity> activityStack = new ArrayList();
	private Class pushServiceClass = GeTuiPushService.class;

	@Override
	public void onCreate() {
		super.onCreate();

		setupLeakCanary();

		//解决android 7.0 StrictMode 异常
		if (Build.VERSION.SDK_INT >= 24) {
			// A VmPolicy built with no detections replaces any earlier VM policy, so no VM
			// violations are reported.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		// Processes other than the main one skip all of this setup; isMainProcess also returns
		// false when its lookups fail.
		if (isMainProcess()) {
			sInstance = this;
			loadCrashInfo();

			Initializer.getInstance().init(this, "");
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

			PreferenceUtils.init(this);
			AccountStore.init(this);
			VolleyHelper.initRequestQueue(this);
			Fresco.initialize(this);

			initJPush();
			initHuanxin();
			initUmeng();
			initGetui();

			AppConfig.init();
			AppConfig2.getInstance().init("9910386");

			//应用语言设置
			LanguageUtils.getInstance().applyLanguage();

			//检查token
			LoginController.getInstance().checkToken(new ResultCallback() {
				@Override
				public void onResult(int code, int what, Object obj) {
				}
			});
		}
	}

	public static XuePayApplication getInstance2(){
		return sInstance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
		// loaded by the time setup begins.
		MultiDex.install(this);
	}

	public static void addActivity(Activity activity) {
		// The contains check keeps an activity from being listed twice.
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	//关闭所有activity
	public static void finishAllActivities(Context context) {
		// Finishes each listed activity that is not already finishing, then empties the list; the
		// context argument is not used.
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	private void setupLeakCanary() {
		if (LeakCanary.isInAnalyzerProcess((Context) this)) {
			// This process is dedicated to LeakCanary for heap analysis.
			// You should not init your app in this process.
			return;
		}
		LeakCanary.install(this);
	}

	/**
	 * JPush logging follows the build type, push is stopped at startup, and JPush's crash handler
	 * is switched off.
	 */
	private void initJPush() {
		// 设置开启日志,发布时请关闭日志
		JPushInterface.setDebugMode(isDebug);
		//调试模式
		JAnalyticsInterface.setDebugMode(isDebug);
		//默认不开启推送服务
		JPushInterface.stopPush(this);
		//关闭crashHandler
		JPushInterface.stopCrashHandler(this);
	}

	private void initHuanxin() {
		// 初始化EaseMob
		EMOptions options = new EMOptions();
		EMClient.getInstance().init(this, options);
		//设置开发者模式
		EMClient.getInstance().setDebugMode(isDebug);
		// Only the disconnect codes for a removed user and a login on another device trigger
		// navigation; other codes and onConnected do nothing.
		EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
			@Override
			public void onConnected() {
			}

			@Override
			public void onDisconnected(int i) {
				if (i == EMError.USER_REMOVED) {
					onAccountRemoved();
				} else if (i == EMError.USER_LOGIN_ANOTHER_DEVICE) {
					// Logs out via logout2 first, then opens the message page with the configured
					// URL and a "Logout" extra.
					onAccountConflict();
				}
			}
		});
	}

	private void initGetui() {
		PushManager.getInstance().initialize(getApplicationContext(), pushServiceClass);
	}

	private void initUmeng() {
		MobclickAgent.setDebugMode(isDebug);
	}

	/**
	 * Compares the package's declared process name with the name of the running process that has
	 * this pid. For example, a service process named "pkg:push" does not match "pkg", so it
	 * returns false.
	 */
	private boolean isMainProcess() {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(this.getPackageName(),
					PackageManager.GET_SERVICES);
		} catch (Exception e) {
			ApiLogger.errorWithException(e, "Could not get package info for %s", this.getPackageName());
			return false;
		}

		String mainProcess = packageInfo.applicationInfo.processName;
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);

		ActivityManager.RunningAppProcessInfo myProcess = null;
		List<ActivityManager.RunningAppProcessInfo> processInfos = manager
				.getRunningAppProcesses();
		if (processInfos != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				if (processInfo.pid == pid) {
					myProcess = processInfo;
					break;
				}
			}
		}
		if (myProcess == null) {
			ApiLogger.error("Could not find running process for %d", pid);
			return false;
		}

		return mainProcess.equalsIgnoreCase(myProcess.processName);
	}

	protected void onAccountConflict() {
		LoginController.getInstance().logout2();
		Intent intent = new Intent(this, WebMessageActivity.class);
		intent.putExtra("url", AppConfig.getUrl());
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
		// context, not from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Logout", "Logout");
		startActivity(intent);
	}

	protected void onAccountRemoved() {
		Intent intent = new Intent(this, WebLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extra tells the login screen the account was removed.
		intent.putExtra("account_removed", true);
		startActivity(intent);
	}

	private String crashInfo;

	private void loadCrashInfo() {
		// Reads the "crash" key from the "crash" store; only when it is present is a summary built
		// from the stored card number, sno and user id.
		crashInfo = new PreferenceStore(this, "crash").getString("crash");
		if (crashInfo != null) {
			PreferenceStore settings = new PreferenceStore(this, "setting");
			String summary = "示例学院";
			summary += "cardNo=" + settings.getString("cardNo");
			summary += "sno=" + settings.getString("sno");
			summary += "userId" + settings.getString("userId");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// When the font scale is not 1, this calls getResources, which applies the defaults.
		if (newConfig.fontScale != 1)//非默认值
			getResources();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// If the system font scale is, say, 1.3, setToDefaults sets it to 1.0. A whole default
		// Configuration is applied here, not only the font scale.
		if (res.getConfiguration().fontScale != 1f) {//非默认值
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//设置默认
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}
}
