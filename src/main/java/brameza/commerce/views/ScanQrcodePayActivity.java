/*
 * Shows a rotating payment barcode and QR code for the chosen pay account or coupon, and closes
 * when a payment result arrives. Codes come from BarCodeManager: loadPayData fetches the account
 * list and the first batch, fetchBarCodes fetches a new batch, and when offline the cached codes
 * are used. Each result becomes a Handler message, and message 0 shows the next code, then reposts
 * itself after refreshInterval. showBarCode registers each shown code over up to ten WebSocket
 * connections, and the first text message on any of them opens a result screen and finishes this
 * one. barCodes, barCodeIndex, payList, payIndex and errorMessage are shared between the callbacks
 * and the handler.
 */
package brameza.commerce.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.component.PayChoiceDialog;
import brameza.commerce.model.PayListModel;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.BarCodeManager;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.session.ServerUrls;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.BarcodeUtils;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.RefreshableView;
import brameza.commerce.utils.SessionMonitor;
import brameza.commerce.utils.StringUtils2;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.utils.WindowUtils;
import brameza.karics.library.zxing.android.CaptureActivity;

public class ScanQrcodePayActivity extends BaseActivity implements View.OnClickListener, RefreshableView.RefreshListener{
	private ImageView payTypeImage;
	private TextView barcodeText;
	private ImageView barcodeImage;
	private ImageView qrBackImage;
	private ImageView xybImage;
	private TextView refreshText;
	private TextView backText;
	private ImageView moreImage;
    private TextView bankCardText;
    private TextView bankDesText;
	private ImageView qrCodeImage;
	public String barCodeNum;
	private TextView payTitleText;
	private RelativeLayout topLayout;
	private RefreshableView refreshView;
	private Button securityButton;
	private LinearLayout radioGroup;
	private RelativeLayout bankCardLayout;
	private RelativeLayout securityNoticeLayout;
	private LinearLayout scrollLayout;
	/**
	 * Time between code changes: 1*60*1000 = 60000 ms, one minute.
	 */
	private final int refreshInterval = 1*60*1000;
	private SessionMonitor sessionMonitor;
	private LoadingDialog loadingDialog;
	/**
	 * Codes of the current batch; barCodeIndex points at the next one to show, so an index equal
	 * to the size means the batch is used up.
	 */
	private List<String> barCodes = new ArrayList<>();
	private int barCodeIndex = 0;
	/**
	 * Position in payList of the selected account; the card labels and fetchBarCodes read this
	 * entry.
	 */
	private int payIndex = 0;
	/**
	 * Sockets opened by showBarCode, never more than maxConnections; disconnectWebSockets closes
	 * them but leaves them in the list.
	 */
	private List<WebSocketConnection> webSockets = new ArrayList<>();
	private List<PayListModel> payList = new ArrayList<>();
	private final int maxConnections = 10;
	/**
	 * Raised before each use in showBarCode and wrapped to 0 once it reaches maxConnections,
	 * choosing which socket carries a code after all ten exist.
	 */
	private int connectionIndex = 0;
	private String websocketUrl;
	private TextView changeCardText;
    /**
     * Static, so the value read in onCreate is shared by every instance of this screen; "COUPON"
     * switches to coupon codes.
     */
    public static String payType;
	/**
	 * Set by a callback just before it posts message 3 or 50001–50004, which show it.
	 */
	public String errorMessage;
	/**
	 * Replaced in onCreate by the QuanID extra, which is null when the intent lacks it.
	 */
	public String quanId = "0";
    public String content;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_qrcode_pay);
		// If reading the extras throws, payType falls back to "HOME".
		try {
			Intent intent = getIntent();
			payType = intent.getStringExtra("key");

			quanId  = intent.getStringExtra("QuanID");
            content = intent.getStringExtra("content");
		}catch (Exception e){
			payType = "HOME";
			e.printStackTrace();
		}
		XuePayApplication.addActivity(this);
		setMaxBrightness();
		sessionMonitor = SessionMonitor.getInstance(this);
		initViews();
		// Handler messages posted during initViews run only after onCreate returns, so
		// websocketUrl is set before showBarCode opens any socket.
		websocketUrl = ApiConfig.getWebsocketUrl();
		MobclickAgent.onEvent(this,"payment");
	}


	/**
	 * Binds views and listeners, then starts the first load by one of three paths: the debug
	 * cache, the offline cache, or the network.
	 */
	private void initViews(){
		radioGroup = (LinearLayout) findViewById(R.id.radio_group);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		scrollLayout = (LinearLayout) findViewById(R.id.sv_qr_pay);
		refreshView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(this);
		barcodeImage =(ImageView)findViewById(R.id.img_barcode);
		qrBackImage = (ImageView)findViewById(R.id.img_QRBack);
        xybImage=(ImageView)findViewById(R.id.iv_xyb);
		moreImage=(ImageView)findViewById(R.id.dian);
		qrCodeImage = (ImageView)findViewById(R.id.img_QRCode);
		barcodeText=(TextView)findViewById(R.id.tv_barcode);
		backText=(TextView)findViewById(R.id.tvBack);
		bankCardText=(TextView)findViewById(R.id.tv_bankcard);
		bankDesText = (TextView) findViewById(R.id.tv_bankdes);
		bankCardLayout=(RelativeLayout) findViewById(R.id.ll_bankcard);
		changeCardText = (TextView)findViewById(R.id.tv_changecard);
		payTitleText=(TextView)findViewById(R.id.payTitle);
		refreshText=(TextView)findViewById(R.id.tv_refresh);
		payTypeImage=(ImageView)findViewById(R.id.iv_pay_type);
		loadingDialog = new LoadingDialog(this);
		securityNoticeLayout=(RelativeLayout)findViewById(R.id.ll_qr_security_notice);
		securityButton=(Button)findViewById(R.id.qr_security_button);
		// Blurs the notice background image with radius 50 and sets the result as the security
		// notice layout's background once Glide delivers it.
		Glide.with(this).load(R.drawable.bg_qr_notice).centerCrop().crossFade().dontAnimate()
        .bitmapTransform(new BlurTransformation(this, 50)).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation animation) {
                 applyDrawable((GlideDrawable) resource, animation);
            }
            public void applyDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                securityNoticeLayout.setBackground(drawable);
            }
        });
		String backgroundcolor = AppConfig2.getInstance().schoolProfile.getViewconfig().getTitle_backgroundcolor();
		// An empty configured colour keeps the layout's own colours.
		if (!backgroundcolor.equals("")){
			topLayout.setBackgroundColor(Color.parseColor(backgroundcolor));
			scrollLayout.setBackgroundColor(Color.parseColor(backgroundcolor));
		}
		if(!LanguageUtils.getInstance().isChinese()){
			payTitleText.setText("Payment Code");
			refreshText.setText("Refresh per min,or pull to refresh");
		}
		backText.setOnClickListener(this);
		securityButton.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		barcodeImage.setOnClickListener(this);
		barcodeText.setOnClickListener(this);
		qrCodeImage.setOnClickListener(this);
		findViewById(R.id.pay).setOnClickListener(this);
		findViewById(R.id.car).setOnClickListener(this);
		findViewById(R.id.scan).setOnClickListener(this);
		// In debug mode with cached codes, a stored BARCODELIST account list lets the screen start
		// from the cache; without a stored list it loads from the server.
		if (ApiConfig.debugMode){
			List<String> bc = BarCodeManager.getInstance().loadBarCodes(payType);
			if (null != bc && bc.size() > 0){
				barCodes.addAll(BarCodeManager.getInstance().loadBarCodes(payType));
				if(barCodes.size() == 0){
					ToastUtils2.show(ScanQrcodePayActivity.this,
							R.string.err_network_unaviliable);
					finish();
					return;
				}
				// With exactly ten cached codes, display starts at index 1; if the network is up,
				// message 0 then fetches a new batch instead of showing a cached code.
				if (barCodes.size() == 10) {
					barCodeIndex = 1;
				}
				String payJson = PreferenceUtils.getString("BARCODELIST");
				if(!StringUtils2.isEmpty((CharSequence) payJson)) {
					try {
						JSONArray jsonArray = new JSONArray(payJson);
						if (payList != null) {
							payList.clear();
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							PayListModel payListModel = new PayListModel(jsonArray.getJSONObject(i));
							// Accounts without a barcode URL are dropped.
							if (!payListModel.getBarcodeUrl().equals("")) {
								payList.add(payListModel);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bankCardText.setText(payList.get(payIndex).sname);
					bankDesText.setText(payList.get(payIndex).descpay);
					// The index is reset to 0 here, so on this path even ten cached codes are
					// shown from the first.
					barCodeIndex = 0;
					if (handler.hasMessages(0)) {
						handler.removeMessages(0);
					}
					handler.sendEmptyMessage(0);
					BarCodeManager.getInstance().prefetchBarCode(payType);
					return;
				}else{
					loadPayData();
					return;
				}
			}
		}
		// Offline, the cached codes for payType are the only source; with none, the toast shows
		// and the screen stays open without a code.
		if (!NetworkUtils.isNetworkAvailable(this)) {
            barCodes.addAll(BarCodeManager.getInstance().loadBarCodes(payType));
			if(barCodes.size() == 0){
				ToastUtils2.show(ScanQrcodePayActivity.this,
						R.string.err_network_unaviliable);
				return;
			}
			if (barCodes.size() == 10) {
				barCodeIndex = 1;
			}
			// Offline, fetchBarCodes only posts message 0, which walks the cached codes one per
			// minute.
			fetchBarCodes(payIndex, payType, quanId);
			return;
		}
		loadingDialog.show();
		// A coupon needs no account list, so its codes are fetched at once by quanId.
		if (payType.equals("COUPON")){
			fetchBarCodes(payIndex, payType, quanId);
		}else{
			loadPayData();
		}
	}

	/**
	 * Opens one socket for a code and, on open, sends the code in parentheses, e.g. "ABCD" goes
	 * out as "(ABCD)". Any text message is URL-decoded as UTF-8; one starting with "brameza_0"
	 * opens OpenDoorSucActivity, any other opens ScanPayResultActivity, each with the decoded
	 * text. After that, all sockets close and this screen finishes. A failed connect or decode is
	 * ignored.
	 */
	private void connectWebSocket(final WebSocketConnection webSocket, final String code) {

		try {
			webSocket.connect(websocketUrl, new WebSocketHandler() {
						@Override
						public void onOpen() {
							if (webSocket.isConnected()) {
								webSocket.sendTextMessage("(" + code + ")");
							}
						}

						@Override
						public void onTextMessage(String payload) {
							try {
								String message = URLDecoder.decode(payload, "UTF-8");
								if (message.startsWith("brameza_0")) {
									Intent intent = new Intent(ScanQrcodePayActivity.this, OpenDoorSucActivity.class);
									intent.putExtra("timestamp", message);
									startActivity(intent);
								} else {
									Intent intent = new Intent(ScanQrcodePayActivity.this, ScanPayResultActivity.class);
									intent.putExtra("PayResult", message);
									startActivity(intent);
								}
								disconnectWebSockets();
								finish();
							} catch (UnsupportedEncodingException e) {

							}
						}

						@Override
						public void onClose(int code, String reason) {

						}
					});
		} catch (WebSocketException e) {

		}
	}

	/**
	 * Closes only sockets that are still connected.
	 */
	private void disconnectWebSockets() {

		for (int i = 0; i < webSockets.size(); i++) {
			if (webSockets.get(i).isConnected()) {
				webSockets.get(i).disconnect();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		if (handler.hasMessages(2)) {
			handler.removeMessages(2);
		}
		disconnectWebSockets();
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		if (null != payChoiceDialog){
			payChoiceDialog.dismiss();
		}
		XuePayApplication.activityStack.remove(this);
		super.onDestroy();
	}

	/**
	 * Runs on the main thread. Message 0 shows the next code, 1 shows the generic load error, 2
	 * updates the account labels, and 3 and 50001–50004 show errorMessage. Cases 1, 3 and
	 * 50001–50004 finish the screen, and 50003 and 50004 also open WebLoginActivity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				if(isDestroyed()){
					return;
				}
				// Drops any queued refresh so only the one posted at the end of this case stays
				// pending.
				if (handler.hasMessages(0)) {
					handler.removeMessages(0);
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				String qrBack = AppConfig2.getInstance().getQrBackUrl();
				app.log.ApiLogger.debug("qrBack:%s", qrBack);
				if (qrBack!=null) {
					Glide.with(ScanQrcodePayActivity.this).load(qrBack).diskCacheStrategy(DiskCacheStrategy.ALL).into(qrBackImage);
				}
				qrBackImage.setVisibility(View.VISIBLE);
				qrCodeImage.setVisibility(View.VISIBLE);
				// With an index above 0 and a working network, the next minute asks the server for
				// a fresh batch, which resets the index to 0 and posts this message again.
				// Offline, the cache is walked instead: with three cached codes from index 0,
				// codes 0, 1 and 2 show at 0, 1 and 2 minutes, and at 3 minutes the index equals
				// the size, so the screen clears and finishes.
				if (barCodeIndex < barCodes.size()) {
					if(barCodeIndex > 0 && NetworkUtils.isNetworkAvailable(ScanQrcodePayActivity.this)){
						fetchBarCodes(payIndex, payType, quanId);
					}else {
						barCodeNum = barCodes.get(barCodeIndex);
						// Each shown code is also taken off the front of BarCodeManager's cache
						// for payType.
						BarCodeManager.getInstance().removeFirstBarCode(payType);
						showBarCode(barCodeNum);
						barCodeIndex++;
						handler.sendEmptyMessageDelayed(0, refreshInterval);
						// A coupon shows its content text in place of the account name.
						if(payType.equals("COUPON")){
                            xybImage.setVisibility(View.GONE);
                            bankCardText.setText(content);
						}else{
                            xybImage.setVisibility(View.VISIBLE);
                        }
					}
				} else {
					// The batch is used up or empty: images are cleared and the screen ends with
					// the load error.
					qrCodeImage.setImageBitmap(null);
					barcodeText.setText("");
					barcodeImage.setImageBitmap(null);
					qrBackImage.setVisibility(View.INVISIBLE);
					ToastUtils2.show(ScanQrcodePayActivity.this,
							R.string.err_load_data);
					finish();
				}
				break;
			case 1:
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastUtils2.show(ScanQrcodePayActivity.this,
						R.string.err_load_data);
				finish();
				break;
			case 2:
				bankCardText.setText(payList.get(payIndex).sname);
				bankDesText.setText(payList.get(payIndex).descpay);
				break;
			case 3:
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastUtils2.showText(ScanQrcodePayActivity.this,
						errorMessage);
				finish();
				break;
			case 50001:
				ToastUtils2.showText(ScanQrcodePayActivity.this,
						errorMessage);
				finish();
				break;
			case 50002:
				ToastUtils2.showText(ScanQrcodePayActivity.this,
						errorMessage);
				finish();
				break;
			case 50003:
				ToastUtils2.showText(ScanQrcodePayActivity.this,
						errorMessage);
				startActivity(WebLoginActivity.class);
				finish();
				break;
			case 50004:
				ToastUtils2.showText(ScanQrcodePayActivity.this,
						errorMessage);
				startActivity(WebLoginActivity.class);
				finish();
				break;
			}
		}
	};

	/**
	 * Offline, it re-posts message 0 when any codes remain and otherwise only shows a toast.
	 * Online, it asks BarCodeManager for a new batch for the account at payIndex or for the
	 * coupon. When no accounts are loaded and this is not a coupon, it falls back to loadPayData.
	 */
	private void fetchBarCodes(int payIndex , String type, String quanID) {
		if(!NetworkUtils.isNetworkAvailable(this)){
			if(barCodes.size()>0){
				if (handler.hasMessages(0)) {
					handler.removeMessages(0);
				}
				handler.sendEmptyMessage(0);
			}else{
				ToastUtils2.show(ScanQrcodePayActivity.this,
						R.string.err_network_unaviliable);
			}
			return;
		}
        if(type.equals("COUPON") || (payList!=null && payList.size()!=0)) {
            // A coupon's code is asked by its id alone: it has no pay type.
            boolean coupon = type.equals("COUPON");
            BarCodeManager.getInstance().fetchBarCode(quanID
                    ,coupon ? null : payList.get(payIndex).getValue(), coupon ? null : payList.get(payIndex).getBarcodeUrl(), type, payIndex, new ResultCallback() {
				@Override
				public void onResult(int statusCode, int errCode, Object obj) {
					// Only statusCode 0 is handled; any other status posts no message, so the
					// current code stays up until its timer fires.
					if (statusCode == 0) {
						if (errCode == 0) {
							// The new batch replaces the old one and is shown from its start at
							// once.
							barCodes.clear();
							barCodes.addAll((List<String>) obj);
							barCodeIndex = 0;
							if (handler.hasMessages(0)) {
								handler.removeMessages(0);
							}
							handler.sendEmptyMessage(0);
						} else if (errCode == 2) {
							errorMessage = obj.toString();
							handler.sendEmptyMessage(3);
						} else if (errCode == 50004) {
							errorMessage = obj.toString();
							handler.sendEmptyMessage(50004);
						} else if (errCode == 50003) {
							errorMessage = obj.toString();
							handler.sendEmptyMessage(50003);
						} else if (errCode == 50002) {
							errorMessage = obj.toString();
							handler.sendEmptyMessage(50002);
						} else if (errCode == 50001) {
							errorMessage = obj.toString();
							handler.sendEmptyMessage(50001);
						} else {
							handler.sendEmptyMessage(1);
						}
					}
				}
			});
		}else{
			loadingDialog.show();
			loadPayData();
		}
	}

	PayChoiceDialog payChoiceDialog = null;
		/**
		 * Builds a full-width bottom account picker with the current payIndex checked; with no
		 * accounts it posts message 1, which ends the screen.
		 */
		private void showPayTypeDialog() {
			if (payList == null || payList.size() == 0) {
					handler.sendEmptyMessage(1);
					return;
				}
				for (int i = 0; i < payList.size(); i++) {
					if (i == payIndex) {
						payList.get(i).isChecked = true;
					} else {
						payList.get(i).isChecked = false;
					}
				}
				payChoiceDialog = new PayChoiceDialog(this, R.style.Theme_Light_Dialog,
					payList);
				payChoiceDialog.setCanceledOnTouchOutside(true);
				Window dialogWindow = payChoiceDialog.getWindow();
				Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = d.getWidth(); // 宽度
				dialogWindow.setAttributes(lp);
				dialogWindow.setGravity(Gravity.BOTTOM);
				if (LanguageUtils.getInstance().isChinese()) {
					payChoiceDialog.setTitle(R.string.pay_type_choice);
				}else{
					payChoiceDialog.setTitleText("Select Account");
				}
			payChoiceDialog.show();
			payChoiceDialog
				.setDismissCallback(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Picking the same account does nothing; a different one updates the
						// labels through message 2 and fetches that account's codes.
						int payIdx = payChoiceDialog.getSelectedIndex();
						if (payIndex == payIdx) {
							return;
						}
						payIndex = payIdx;
						handler.sendEmptyMessage(2);
						fetchBarCodes(payIndex, payType, quanId);
					}
				});
	}


	/**
	 * A code goes out on a new socket while fewer than ten exist; after that it is sent on an
	 * existing socket chosen round robin. Trace: the first ten calls open sockets 0–9 and leave
	 * connectionIndex at 10. Call 11 raises it to 11, wraps it to 0 and uses socket 0, call 12
	 * uses socket 1, and call 21 wraps to 0 again.
	 */
	private void showBarCode(String barCode) {

		connectionIndex++;
		if (webSockets.size() < maxConnections) {
			WebSocketConnection conn = new WebSocketConnection();
			connectWebSocket(conn, barCode);
			webSockets.add(conn);
		} else {
			if (connectionIndex >= maxConnections) {
				connectionIndex = 0;
			}
			WebSocketConnection conn = webSockets.get(connectionIndex);
			// A reused socket that is no longer connected gets no code.
			if (conn.isConnected()) {
				conn.sendTextMessage("(" + barCode + ")");
			}
		}
		qrCodeImage.setImageBitmap(BarcodeUtils.createQrCode(barCode, 0));
		// Only the first four characters are shown; tapping the text opens QrCodeActivity with the
		// full code.
		barcodeText.setText(barCode.substring(0, 4)+"  ******  查看数字");
		barcodeImage.setImageBitmap(BarcodeUtils.createBarCode(barCode));
	}

	/**
	 * Checks the token, then loads the account list for payType and the first code batch. On
	 * success, payIndex resets to 0 and the codes come from the stored loadBarCodeFKM JSON, under
	 * BARCODE or BARCOE. A token errCode of 2 sends the user to relogin; errCode 1 and other
	 * failures show a toast and finish.
	 */
	private void loadPayData(){
		LoginController.getInstance().checkToken(new ResultCallback() {
			@Override
			public void onResult(int statusCode, int errCode, Object obj) {
				if (errCode == 0) {
					BarCodeManager.getInstance().loadPayList(payType,new ResultCallback() {
						@Override
						public void onResult(int stateCode, int errCode, Object object) {
							if (errCode == 0) {
								payList.clear();
								ArrayList<PayListModel> payListModels = (ArrayList<PayListModel>) object;
								payList.addAll(payListModels);
								payIndex = 0;
								handler.sendEmptyMessage(2);
								// Codes of the previous account are cleared; if the stored JSON
								// does not parse, barCodes stays empty and message 0 ends the
								// screen with the load error.
								barCodes.clear();
								String fkmListStr = PreferenceUtils.getString("loadBarCodeFKM");
								if(object!=null && !object.equals("")) {
									try {
										JSONObject jsonObject = new JSONObject(fkmListStr);
										JSONArray jsonArray=null;
										if (jsonObject.has("BARCODE")){
											jsonArray = jsonObject.getJSONArray("BARCODE");
										}else if( jsonObject.has("BARCOE")){
											jsonArray = jsonObject.getJSONArray("BARCOE");
										}
										if (jsonArray!=null) {
											for (int i = 0; i < jsonArray.length(); i++) {
												barCodes.add(jsonArray.getString(i));
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								barCodeIndex = 0;
								if (handler.hasMessages(0)) {
									handler.removeMessages(0);
								}
								handler.sendEmptyMessage(0);
							} else if (errCode == 2) {
								JsonObject errMsg =(JsonObject) object;
								errorMessage = errMsg.get("errmsg").toString();
								handler.sendEmptyMessage(3);
							} else if (errCode == 1) {
								errorMessage = object.toString();
								handler.sendEmptyMessage(3);
							} else {
								handler.sendEmptyMessage(1);
							}
						}
					});
				} else if (errCode == 2) {
					ToastUtils2.show(ScanQrcodePayActivity.this,
							R.string.err_token_expired);
					Intent intent = new Intent(ScanQrcodePayActivity.this,WebMessageActivity.class);
					intent.putExtra("url", ServerUrls.getReloginUrl());
					startActivity(intent);
					finish();
				} else if (errCode == 1) {
					try {
						JsonObject message = (JsonObject) obj;
						ToastUtils2.showText(ScanQrcodePayActivity.this, message.get("errmsg").toString());
						finish();
					}catch (Exception e){
						finish();
					}
				} else {
					ToastUtils2.show(ScanQrcodePayActivity.this,
							R.string.err_load_data);
					finish();
				}
			}
		});
	}

	@Override
	public void onRefresh(RefreshableView view) {

		if ((payList == null || payList.size() == 0) && barCodes.size() == 0) {
			ToastUtils2.show(ScanQrcodePayActivity.this, R.string.error_paylist);
			return;
		}
		fetchBarCodes(payIndex, payType, quanId);
	}

	public void setMaxBrightness(){
		WindowUtils.setBrightness(this, 255);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// Request code 10000 is matched in onActivityResult.
			case R.id.scan:
				intent = new Intent(ScanQrcodePayActivity.this,CaptureActivity.class);
				intent.putExtra("TYPE", "HOME");
				startActivityForResult(intent, 10000);
				break;
			case R.id.tvBack:
			finish();
				break;
			case R.id.dian:
				showPayTypeDialog();
				break;
			case R.id.tv_barcode:
				intent = new Intent(this,QrCodeActivity.class);
				intent.putExtra("code_num", barCodeNum);
				// QrCodeActivity gets type 2 for the barcode view and type 1 for the QR view.
				intent.putExtra("type",2);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
				break;
			case R.id.img_barcode:
				intent = new Intent(this,QrCodeActivity.class);
				intent.putExtra("code_num", barCodeNum);
				intent.putExtra("type",2);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
			case R.id.img_QRCode:
				intent = new Intent(this,QrCodeActivity.class);
				intent.putExtra("code_num", barCodeNum);
				intent.putExtra("type",1);
				// The QR image opens with a shared element transition named "profile".
				ActivityCompat.startActivity(ScanQrcodePayActivity.this,
						intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
						ScanQrcodePayActivity.this,qrCodeImage,"profile").toBundle());
				break;
			case R.id.ll_bankcard:
				showPayTypeDialog();
				break;
			case R.id.qr_security_button:
				securityNoticeLayout.setVisibility(View.GONE);
				break;
			case R.id.car:
				Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerSessionListener();
	}
	private boolean listening = false;
	/**
	 * The listening flag makes registration happen once per instance, since onResume runs on every
	 * return to the screen. On a trigger, the security notice is shown again, and the onResume
	 * call there re-enters this method and returns at once.
	 */
	private void registerSessionListener() {
		if (listening || sessionMonitor == null) return;
		sessionMonitor.setListener(new SessionMonitor.SessionListener() {
			@Override
			public void onTrigger(String token) {
				securityNoticeLayout.setVisibility(View.VISIBLE);
				ScanQrcodePayActivity.this.onResume();
			}
		});
		sessionMonitor.start();
		listening = true;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10000) {
			if (resultCode == RESULT_OK && data != null) {
				String resultStr = data.getStringExtra("result");
				// Scans made while offline are dropped with a toast.
				if(!NetworkUtils.isNetworkAvailable(this)){
					ToastUtils2.show(ScanQrcodePayActivity.this,
							R.string.err_network_unaviliable);
					return;
				}
				if (resultStr.length() > 5 && resultStr.substring(0, 5).equals("user:")) {
					handleUserCode(resultStr.substring(5, resultStr.length()));
				} else {
					openPaymentPage(resultStr);
				}
			} else {
				if(data != null){
					ToastUtils2.showText(ScanQrcodePayActivity.this, data.getStringExtra("result"));
				}

			}
		}

	}

	/**
	 * After a valid token, opens WebOpenPaymentActivity with a query string of account, sno and
	 * the scanned content URL-encoded twice, and this screen stays open. An account of null, "" or
	 * "0" stops it with a toast.
	 */
	private void openPaymentPage(final String payContent){
		LoginController.getInstance().checkToken(new ResultCallback() {
			@Override
			public void onResult(int i, int res, Object o) {
				if (res == 0) {
					if (UserSessionManager.getInstance().getCurrentUser().getAccount() == null ||
							UserSessionManager.getInstance().getCurrentUser().getAccount().equals("") ||
							UserSessionManager.getInstance().getCurrentUser().getAccount().equals("0")) {
						ToastUtils2.show(ScanQrcodePayActivity.this,
								R.string.error_accountList);
						return;
					}
					Intent intent = new Intent(ScanQrcodePayActivity.this, WebOpenPaymentActivity.class);
					try {
						// Double encoding: "a b" becomes "a+b", then "a%2Bb"; "/" becomes "%2F",
						// then "%252F". If encoding throws, the activity starts without param.
						intent.putExtra("param", "account=" + UserSessionManager.getInstance().getCurrentUser().getAccount()+
								"&sno=" + UserSessionManager.getInstance().getCurrentUser().getUserSno()+
								"&content=" +URLEncoder.encode(URLEncoder.encode(payContent,"UTF-8"),"utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					startActivity(intent);
				} else if (res == 2) {
					ToastUtils2.show(ScanQrcodePayActivity.this,
							R.string.err_token_expired);
					startActivity(WebLoginActivity.class);
				} else {
					ToastUtils2.show(ScanQrcodePayActivity.this,
							R.string.err_load_data);
				}
			}
		});
	}

	private void handleUserCode(String code) {
		// Scanned user codes are not handled.
	}
}
