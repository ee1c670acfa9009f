/*
 * Checks the server for a newer app version, offers it in a full-screen dialog, and shows download
 * progress in a popup. When the network is available, onCreate initialises UpdateManager and
 * requests version info. A successful reply is kept in versionBean and passed to
 * UpdateManager.checkVersion, whose listener opens the dialog when an update exists. Pressing the
 * dialog's update button opens the progress popup before the download starts, so progressBar and
 * percentText exist when progress callbacks arrive. Layout listeners record the popup's
 * measurements once, and onProgress uses them to slide the percent label along the bar.
 */
package brameza.commerce.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import brameza.commerce.R;
import brameza.commerce.model.VersionBean;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.utils.UpdateManager;

public class VersionUpdateActivity extends BaseActivity {

	private Dialog dialog;
	private SeekBar progressBar;
	/**
	 * Usable track width of the SeekBar in pixels, measured once after layout. It stays 0 until
	 * then, so early progress leaves the label at its starting spot.
	 */
	private int progressWidth;
	private TextView percentText;
	
	private ImageButton imgClose;

	private VersionBean versionBean = null;

	private PopupWindow popupWindow;

	// 升级进度控件左边界距 整个视图左边界的距离
	protected int viewLeft;
	// 升级进度控件的宽度
	protected int viewWidth;
	// 升级进度控件上边界距 整个视图上边界的距离
	protected int viewTop;
	// 升级进度控件下边界距 整个视图上边界的距离
	protected int viewBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_update);
		// UpdateManager is initialised here before getInstance is used in checkForUpdate, and it
		// is released in onDestroy.
		UpdateManager.init(this);
		fetchVersionInfo();
	}

	private void fetchVersionInfo() {
		// With no network, a toast is shown and no version request is made, so no dialog ever
		// appears.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils2.showToast(this, R.string.err_network_unaviliable);
			return;
		}
		// 检测版本信息
		AppConfig2.getInstance().getVersionInfo(new ResultCallback() {
			@Override
			public void onResult(int requestCode, int resultCode, Object obj) {
				// A result code of 0 means success, and obj carries the VersionBean. Any other
				// code treats obj as the message text to show.
				if (resultCode == 0) {
					versionBean = (VersionBean) obj;
					checkForUpdate();
				} else {
					ToastUtils2.showToast(VersionUpdateActivity.this,obj.toString());
				}
			}
		});
	}

	private void checkForUpdate() {
		// Only called after versionBean was set from a successful reply, so getVersionCode is read
		// from a non-null bean.
		UpdateManager.getInstance().checkVersion(versionBean.getVersionCode(), new UpdateManager.UpdateListener() {
			@Override
			public void onUpdateAvailable() {
				if (versionBean != null) {
					showUpdateDialog(versionBean);
				}
			}

			@Override
			public void onDownloadComplete() {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}

			@Override
			public void onProgress(int percent) {
				if (progressBar != null && percentText != null) {
					progressBar.setProgress(percent);

					// Converts the percentage into a pixel offset along the track. For example, a
					// width of 600 at 45 percent gives 600 * 45 / 100 = 270. Multiplying first
					// keeps integer division from truncating the result to 0.
					int temp = progressWidth * percent / 100;

					RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The label's left margin is its measured start plus that offset, so it moves
					// right as the download advances. The top and bottom margins reuse the values
					// captured at first layout.
					params.setMargins(viewLeft + temp, viewTop, 0, viewBottom);

					percentText.setText(percent + "%");

					percentText.setLayoutParams(params);
				}
			}

			@Override
			public void onError(String msg) {
				// The popup is dismissed and the network toast shown only while the popup is
				// visible. An error with no popup on screen is ignored.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					ToastUtils2.showToast(VersionUpdateActivity.this,R.string.err_network_unaviliable);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the UpdateManager before the activity is torn down.
		UpdateManager.getInstance().release();
		super.onDestroy();
	}

	/**
	 * 显示升级底提示框
	 */
    private void showUpdateDialog(final VersionBean version) {
		View view = View.inflate(this, R.layout.dialog_update, null);
		dialog = new Dialog(this, R.style.Theme_Light_Dialog);
		dialog.setCanceledOnTouchOutside(false);
		// Swallows back key events with a repeat count of 0, so the back key cannot dismiss the
		// dialog. All other keys fall through.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
		// The dialog content is sized to the full display width and height.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
		dialog.setContentView(view,layoutParams);

		LinearLayout ll_des_container = (LinearLayout) view
				.findViewById(R.id.ll_update_des_container);

		Button button_Ok = (Button) view.findViewById(R.id.btn_update_Ok);
		Button button_Cancel = (Button) view.findViewById(R.id.btn_update_Cancel);
		Button button_Install = (Button) view.findViewById(R.id.btn_update_install);

		TextView textView = (TextView) view.findViewById(R.id.textView1);

		imgClose = (ImageButton) view.findViewById(R.id.img_close2);
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a forced update the close button does nothing, leaving the update button as
				// the only way forward.
				if (!version.isForce()) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		});

		ll_des_container.setDividerPadding(5);

		// The description is split on semicolons into numbered lines, so "a;b;c" adds "1.a", "2.b"
		// and "3.c". When there are more than three segments the loop breaks right after the first
		// one, so "a;b;c;d" shows only "1.a".
		if (version.getDescription().contains(";")) {
			String[] str = version.getDescription().split(";");
			for (int i = 0; i < str.length; i++) {
				TextView tv = new TextView(this);
				tv.setText((i + 1) + "." + str[i]);
				tv.setTextSize(16);
				ll_des_container.addView(tv);
				if (str.length > 3) {
					break;
				}
			}
		} else {
			TextView tv = new TextView(this);
			tv.setText("1." + version.getDescription());
			tv.setTextSize(16);
			ll_des_container.addView(tv);
		}

		if (!UpdateManager.isWifiConnected(this)) {

			textView.setTextColor(ContextCompat.getColor(this, R.color.green_text));
			// On mobile data the size is shown in whole megabytes. For example, a total of
			// 52428800 gives 52428800 / 1024 / 1024 = 50, so the text reads 50M.
			textView.setText("您现在正处于移动流量环境，更新可能会消耗"+(int)(version.getTotal_size() / 1024 /1024)+"M流量");
		}

		textView.setTextColor(ContextCompat.getColor(this, R.color.update_gprs));

		button_Cancel.setVisibility(View.VISIBLE);
		button_Ok.setVisibility(View.VISIBLE);
		button_Install.setVisibility(View.GONE);
		button_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is created before the download starts, so the progress callbacks find
				// progressBar and percentText already set.
				showProgressPopup(version);
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				//开始下载
				UpdateManager.getInstance().startDownload(version.getApkUrl());

			}
		});

		button_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					// Cancel only dismisses the dialog when the update is not forced.
					if (!version.isForce())
						dialog.dismiss();
				}
			}
		});

		dialog.show();
	}

	private void showProgressPopup(final VersionBean version) {
		View view = View.inflate(this, R.layout.activity_updatenotice, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		// The popup fills the screen and is anchored to the first child of the activity's content
		// view.
		popupWindow.showAtLocation(
				((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
				Gravity.CENTER, 0, 0);

		percentText = (TextView)view.findViewById(R.id.iv_bird);
		percentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Captures the label's position on its first layout pass, then removes the
				// listener so later layouts do not overwrite the values.
				viewWidth = percentText.getWidth();
				viewLeft = percentText.getLeft();
				viewTop = percentText.getTop();
				viewBottom = percentText.getBottom();

				percentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		progressBar = (SeekBar) view.findViewById(R.id.pgb_pro);
		progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Track width is the bar width minus its left and right padding, less a further 20
				// pixels. For example, a bar 700 wide with 30 padding on each side gives 620.
				progressWidth = progressBar.getWidth() - progressBar.getPaddingLeft()
						- progressBar.getPaddingRight();
				progressWidth -= 20 ;
				progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		((ImageButton) view.findViewById(R.id.img_close3)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As in the dialog, a forced update keeps the close button from hiding the
				// progress popup.
				if (!version.isForce()) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			}
		});
	}

}
