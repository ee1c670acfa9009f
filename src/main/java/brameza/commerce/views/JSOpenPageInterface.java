/*
 * Exposes methods marked @JavascriptInterface to page scripts in a WebView and turns their string
 * arguments into Android actions: starting activities, copying text, storing preference values,
 * speaking text and starting payment SDKs. Work that the script calls hand off runs through
 * mHandler, which belongs to the thread that built this object. Speech text is queued in
 * listStrToSpeak and played one item at a time, with onEnd starting the next. SynObject acts as a
 * dispatcher: it decodes one instruction string, picks a handler by its first "&"-separated token,
 * and answers any failure with a toast. BUICBCPay also keeps payment details in public static
 * fields that every instance shares.
 */
package brameza.commerce.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.c.b;
import com.icbc.paysdk.t;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.brameza.xuepay.cordova.MyCordovaWebViewActivity;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.unionpay.UPPayAssistEx;

import app.log.ApiLogger;

import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.DecodeUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.StringUtils2;
import brameza.karics.library.zxing.android.CaptureActivity;

public class JSOpenPageInterface implements SynthesizerPlayerListener {
	public static final String FUNC_PTR = "AndroidFunc";
	private static final String ICBC_PHONE_BANK = "";
	private static final String ICBC_PAY_PLATFORM ="";
	private static final String APPID="appid=YOUR_APP_ID";

	/**
	 * Hosting activity, used as the Context for every intent and finished when the account is
	 * switched.
	 */
	private Activity context;
	/**
	 * Null when built with the one-argument constructor; cutPage then only shows an error toast.
	 */
	private WebView webView;
	/**
	 * Prefix put before every key from saveValues and readValues, so page keys stay apart from
	 * other preference entries.
	 */
	private String TEM_VAL = "tem_web_value";
	/**
	 * Created lazily by the first broadcast and reused afterwards.
	 */
	private SynthesizerPlayer player1 = null;
	/**
	 * Pending speech texts; the head is removed as soon as it starts playing.
	 */
	private List<String> listStrToSpeak = new ArrayList<String>();
	/**
	 * True from playText until onEnd; a non-interrupting request does not start while it is set.
	 */
	private boolean isBroadcasting = false;
	
	/**
	 * Filled by BUICBCPay from instruction positions 8 and 9; a missing token leaves the earlier
	 * value in place.
	 */
	public static String wxPayId;
	public static String shopName;
	/**
	 * Filled by BUICBCPay from instruction position 10; empty until the first such payment.
	 */
	public static String resultPage="";
	public JSOpenPageInterface(Activity context){
		this.context = context;
	}
	public JSOpenPageInterface(Activity context, WebView webView){
		this.context = context;
		this.webView = webView;
	}
	
	/**
	 * Handler() binds to the Looper of the thread running the constructor, so every message is
	 * handled there, whichever thread sends it. Message 0 replaces the queue, 1 appends to it, 2
	 * starts speech and 3 saves a screenshot.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Interrupting speech: drops everything still queued, keeps only this text, then asks
			// case 2 to start it even if something is playing.
			case 0:{
				listStrToSpeak.clear();
				String ttsString = (String) msg.obj;
				listStrToSpeak.add(ttsString);
				Message tempMsg = new Message();
				tempMsg.what = 2;
				tempMsg.obj = "0";
				mHandler.sendMessage(tempMsg);
			}break;
			// Queued speech: appends at the end and asks case 2 to start only if nothing is
			// playing; otherwise onEnd reaches it later.
			case 1:{
				listStrToSpeak.add((String) msg.obj);
				Message tempMsg = new Message();
				tempMsg.what = 2;
				tempMsg.obj = "1";
				mHandler.sendMessage(tempMsg);
			}
			break;
				
			// The obj string carries the interrupt choice: "0" maps to true, "1" to false, and any
			// other value does nothing.
			case 2:
				if(msg.obj.equals("0")){
					startVoiceBroadcast(true);
				}else if(msg.obj.equals("1")){
					startVoiceBroadcast(false);
				}
				break;
			// Runs one second after cutPage; it renders the WebView into its drawing cache and
			// writes it as a full-quality PNG to the fixed external storage path.
			case 3:{
				if(webView == null){
					ToastUtils2.showToast(context, R.string.err_unauthed);
					return;
				}
				View view = webView;
                view.setDrawingCacheEnabled(true);  
                view.buildDrawingCache();  
                Bitmap bitmap = view.getDrawingCache();  
                // getDrawingCache can return null, for example for a view with zero width or
                // height; nothing is written then.
                if (bitmap != null)  
                {  
                    System.out.println("bitmapgot!");  
                    try  
                    {  
                        FileOutputStream fos = new FileOutputStream(  
                                "/sdcard/pagesave.png");  
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        System.out.println("file: "+ "/sdcard/pagesave.png");  
                    }  
                    catch (Exception e)  
                    {  
                        e.printStackTrace();  
                    }  
                }
                else{
                	System.out.println("bitmapis NULL!"); 
                }
                
				
			}
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 根据参数切换账号或打开系统设置
	 */
	@JavascriptInterface
	public void openSetting(String _url){
		// Empty text does nothing; the account-switch marker is tested before the lock marker, so
		// a string holding both switches the account.
		if (!StringUtils2.isEmpty((CharSequence) _url)) {
			if(_url.contains("brameza.gesture.switchAcc")){
				// Logout comes first, then the login page opens and the current activity is
				// finished, which leaves it off the back stack.
				LoginController.getInstance().logout2();
				Intent intent = new Intent(context,WebLoginActivity.class);
				context.startActivity(intent);
				context.finish();
			}else if(_url.contains("brameza.gesture.lock")){
				context.startActivity(new Intent(context,LockSettingsActivity.class));
			}
		}
	}
	
	/**
	 * 打开页面
	 */
	@JavascriptInterface
	public void openPage(String str){
		// Stays empty if decoding throws; the steps below still run on it.
		String strString = "";
		try {
			strString = DecodeUtils.decode(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		strString = strString.replace("||", "");
		String strArray[] = strString.split("");
		String _urlStr = strArray[0];
		String url = strArray[1];
		Intent intent;
		// The address is URL-decoded only for this test: one containing CordovaPlugIn=1 opens in
		// the Cordova activity, any other in WebBaseActivity.
		if(URLDecoder.decode(_urlStr).contains("CordovaPlugIn=1")){//是否是Cordova页面
			intent = new Intent(context,MyCordovaWebViewActivity.class);
		}else{
			intent = new Intent(context,WebBaseActivity.class);
		}
		
		
		if (_urlStr != null && url != null) {
			// Post flag: "0" and "1" set isPost, and any other value leaves the extra unset.
			if (url.equals("0")) {
				intent.putExtra("isPost", false);
			} else if(url.equals("1")){
				intent.putExtra("isPost", true);
			}
			if(strArray.length > 2){
				// A third part of "1" shows the title bar ("title" = "0") and takes its text from
				// the first sMenuName pair in the address.
				if(strArray[2] != null && strArray[2].equals("1")){
					intent.putExtra("title", "0");
					
					String[] arrays = _urlStr.split("&");
					for(String str1 : arrays){
						if(str1.contains("sMenuName")){
							// Takes the text between the first and second "=", e.g.
							// sMenuName=Orders gives Orders.
							intent.putExtra("titletext", str1.split("=")[1]);
							break;
						}
					}
				}					
				// A fourth part other than "0" is passed on as the title bar colour.
				if(strArray.length > 3 && strArray[3] != null && !strArray[3].equals("0")){
					intent.putExtra("titlecolor",strArray[3]);
				}
			}
			if(_urlStr.contains("") || !_urlStr.startsWith("http")){//当不带http字眼时，表示要打开相对网址
				_urlStr = ApiConfig.getPortalUrl() + _urlStr;
			}
			intent.putExtra("url", _urlStr);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开页面带标题
	 */
	@JavascriptInterface
	public void openTitlePage(String str1){
		// Stays empty if decoding throws, as in openPage.
		String str = "";
		try {
			str = DecodeUtils.decode(str1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		str = str.replace("||", "");
		if (str.endsWith("")) {
			str = str + "*";
		}
		String strArray[] = str.split("");
		String _urlStr = strArray[0];
		String url = strArray[1]; // 是否是post提交
		Intent intent = new Intent(context, WebBaseActivity.class);
		if (_urlStr != null && url != null) {
			if (url.equals("0")) {
				intent.putExtra("isPost", false);
			} else if(url.equals("1")){
				intent.putExtra("isPost", true);
			}
			// A fourth part of "1" marks a relative address, which gets the portal URL put in
			// front.
			if (strArray[3] != null && strArray[3].equals("1")) { // 是否是相对路径
				_urlStr = ApiConfig.getPortalUrl() + _urlStr;
			}
			intent.putExtra("url", _urlStr);
			// A third part of "1" shows the title bar.
			if(strArray[2] != null && strArray[2].equals("1")){    //是否显示标题
				intent.putExtra("title", "0");
			}					
			// A fifth part other than "0" is the title bar colour.
			if(strArray[4] != null && !strArray[4].equals("0")){   //设置标头颜色
				intent.putExtra("titlecolor",strArray[4]);
			}
			// A "*" in the sixth part means no title text and is sent as an empty string.
			if (strArray[5].equals("*")) {    //显示标头文字
				intent.putExtra("titletext", "");
			}else{
				intent.putExtra("titletext",strArray[5]);
			}
			intent.putExtra("extra_param", "0");
			context.startActivity(intent);
		}
	}
	
	/**
	 * 截图
	 * @param str
	 */
	@JavascriptInterface
	public void cutPage(String str){
		// Only schedules the capture, one second later; the handler does the drawing and writing.
		mHandler.sendEmptyMessageDelayed(3, 1000L);
	}
	
	/**
	 * 有声提示（语音合成）
	 * @param _str
	 * @param index
	 */
	@JavascriptInterface
	public void GetVoiceText(final String _str, String index){
		// Index "1" appends to the queue without cutting current speech; any other value, null
		// included, interrupts and replaces the queue.
		if(index != null && index.equals("1")){
			Message msg = new Message();

			msg.what = 1;
			msg.obj = _str; 
			mHandler.sendMessage(msg);
		}else{
			// The interrupting path posts message 0 from a short-lived thread; either way the
			// handler thread does the queue work.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message msg = new Message();

					msg.what = 0;
					msg.obj = _str;
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	
	/**
	 * 刷新首页服务中心
	 */
	@JavascriptInterface
	public void refreshServiceCenter(){
		// Only sets a flag in LoginController; the refresh happens where that flag is read.
		LoginController.getInstance().setFlag("1");
	}
	
	/**
	 * 播放语音
	 * 
	 * @param interrupt
	 */
	private void startVoiceBroadcast(boolean interrupt) {
		// A non-interrupting call returns while speech runs; onEnd calls again with false, which
		// drains the queue one item at a time. Example: A playing, GetVoiceText("B","1") queues B
		// and stops here; A's onEnd then plays B.
		if (!interrupt && isBroadcasting) {
			return;
		}
		// The player is created before the empty-queue check, so the first call creates it even
		// with nothing to say.
		if (player1 == null) {
			player1 = SynthesizerPlayer.createSynthesizerPlayer(context, APPID);
			player1.setVoiceName("");
		}
		if (0 == listStrToSpeak.size()) {
			return;
		}

		// The head is removed before playing, so the queue holds only texts not yet started.
		final String str = listStrToSpeak.get(0);
		listStrToSpeak.remove(0);
		isBroadcasting = true;
		// Passing this object as listener is how onEnd gets the next item started.
		player1.playText(str,"",this);
	}

	@Override
	public void onPlayBegin() {
	}
	@Override
	public void onBufferPercent(int percent, int beginPos, int endPos) {
	}
	@Override
	public void onPlayPaused() {

	}

	@Override
	public void onPlayResumed() {
	}

	@Override
	public void onPlayPercent(int percent, int beginPos, int endPos) {
	}

	/**
	 * The busy flag is cleared first; otherwise the non-interrupting call below would return at
	 * once and the queue would stall.
	 */
	@Override
	public void onEnd(SpeechError arg0) {
		isBroadcasting = false;
		startVoiceBroadcast(false);
	}
	
	/**
	 * Drops pending texts only; speech already playing goes on, and its onEnd then finds an empty
	 * queue.
	 */
	public void clearAudio(){
		if(listStrToSpeak != null){
			listStrToSpeak.clear();
		}
	}
	
	/**
	 * 一般性功能块使用
	 * 
	 * @param str
	 */
	@JavascriptInterface
	public void Common(String str) {
		// Empty text is ignored; any other text replaces the clipboard content.
		if (!StringUtils2.isEmpty((CharSequence) str)) {
			ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(str);// 复制
		}
	}

	
	
	/**存入临时值到偏好设置
	 * @param key
	 * @param value
	 * **/
	@JavascriptInterface
	public void saveValues(String key,String value){
		// Stored under TEM_VAL plus the page key, e.g. key "cart" becomes "tem_web_valuecart".
		PreferenceUtils.putString(TEM_VAL + key, value);
	}
	
	
	/**读出临时值从偏好设置
	 * @param key
	 * **/
	@JavascriptInterface
	public String readValues(String key){
		// Returns an empty string, not null, for a key that was never saved.
		if(PreferenceUtils.contains(TEM_VAL + key)){
			return PreferenceUtils.getString(TEM_VAL + key);
		}else{
			return "";
		}
		
	}
	
	/**
	 * 传输账号ID
	 */
	@JavascriptInterface
	public void giveAccount(String _account) {
		// The account is set before the reload starts, so the current user carries it while the
		// request runs as well.
		UserSessionManager.getInstance().getCurrentUser().updateAccount(_account);
		// The reload makes the portal's record the current user: the given account goes on it again.
		LoginController.getInstance().loadUserInfo(UserSessionManager.getInstance().getAccessToken(), (code, result, obj) ->
				UserSessionManager.getInstance().getCurrentUser().updateAccount(_account));
	}

	/**
	 * 页面进行支付
	 */
	@JavascriptInterface
	public void openPay(String str) {
		// Stays empty if decoding throws; the split then gives one part and reading _str[1]
		// throws.
		String tempStr = "";
		try {
			tempStr = DecodeUtils.decode(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Expects two "|"-separated parts: the first goes out as QuanID, the second as content.
		String[] _str = tempStr.split("\\|"); 
		Intent intent = new Intent();
		intent.setClass(context, ScanQrcodePayActivity.class);
		intent.putExtra("key", "COUPON");
		intent.putExtra("QuanID", _str[0]);
		intent.putExtra("content", _str[1]);
		context.startActivity(intent);
	}

	/**
	 * 传输到扫码界面
	 * 
	 * @param _url
	 */
	@JavascriptInterface
	public void openScanFunction(String _url) {
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		intent.putExtra("URL", _url);
		intent.putExtra("TYPE", "URL");
		// The scan result returns to the hosting activity's onActivityResult under request code
		// 100.
		context.startActivityForResult(intent, 100);
	}

	@JavascriptInterface
	public void OpenScan(String _url) {
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		// Same as openScanFunction apart from the extra key and the TYPE value.
		intent.putExtra("", _url);
		intent.putExtra("TYPE", "");
		context.startActivityForResult(intent, 100);
	}

	@JavascriptInterface
	public void openWeixin(String url) {
		// The access token is joined with "&", so the given address must already hold a query
		// string, e.g. "pay?id=5" becomes portal + "pay?id=5&sourcetype=" + token.
		String _url = ApiConfig.getPortalUrl() + url
				+ "&sourcetype=" + UserSessionManager.getInstance().getAccessToken();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(_url));
		// A chooser lets the user pick which app opens the address.
		context.startActivity(Intent.createChooser(intent, ""));
	}

	@JavascriptInterface
	public void SynObject(String instruction) {
		try {
			// Two decode steps in this order: DecodeUtils first, then URL decoding as UTF-8.
			instruction = DecodeUtils.decode(instruction);
			instruction = URLDecoder.decode(instruction,"UTF-8");
			ApiLogger.debug("", instruction);
			// The first "&"-separated token names the action; an unknown name matches no branch
			// and nothing happens.
			String[] _instruction = instruction.split("&");
			if(_instruction[0].equals("SPayWeChat")){
				SPayWeChat(_instruction);
			}else if(_instruction[0].equals("OpenOtherApp")){//打开第三方App
	            OpenOtherApp(_instruction);
            }else if(_instruction[0].equals("OpenCBCPay")){   //建行一网通支付
            	// The CCB and ICBC handlers get the whole decoded string, not the split array, and
            	// cut it themselves.
            	CCBNetPay(instruction);
			}else if(_instruction[0].equals("AwakenICBCPaySDK")){  //唤起工行支付sdk支付
				BUICBCPay(instruction);
			}else if(_instruction[0].equals("unionpayapp")){  //唤起银联支付
				// The second token is passed as the order argument of the UnionPay call.
				UPPayAssistEx.startPay(context, null, null, _instruction[1], "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		}
	}

	

	/**
	 * 建行一网通支付
	 * @param instruction
	 */
	private void CCBNetPay(String instruction) {
		// Skips the 11 characters of "OpenCBCPay&", e.g. "OpenCBCPay&a=1&b=2" gives "a=1&b=2" as
		// params.
		String content = instruction.substring(11);
		Intent intent = new Intent();
		intent.setClass(context, SelectPayTypeForCCBActivity.class);
		intent.putExtra("params", content);
		context.startActivity(intent);
	}

	/**
	 * 调起微信支付
	 * @param _instruction
	 */
	private void SPayWeChat(String[] _instruction) {
		// Token 1 becomes the token id; the trade type is fixed to the app WeChat type.
		RequestMsg msg = new RequestMsg();
		msg.setTokenId(_instruction[1]);
		msg.setTradeType(MainApplication.WX_APP_TYPE);
		msg.setAppId("");
		// 微信支付
		 PayPlugin.unifiedAppPay(context, msg);
	}

	
	/**
	 * 打开其它应用
	 * @param _instruction
	 */
	private void OpenOtherApp(String[] _instruction) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW );
		// Token 1 holds either a URI or a package name and token 2 a fallback URI; a missing token
		// 2 throws and ends in SynObject's toast.
		String packageStr = _instruction[1];
		String scheme = _instruction[2];
		
		// A value containing "://" is opened as a URI only if some activity can handle it;
		// otherwise the fallback URI is tried, and an empty one gives a toast.
		if(packageStr.contains("://")){ //传进来的是scheme,例如alipays://platformapi/startApp?appId=20000011
			if(isAvailable(packageStr)){
				intent.setData(Uri.parse(packageStr));
		        context.startActivity(intent);
			}else{
				if(!TextUtils.isEmpty(scheme)){//其它scheme,例如xxx://xxx/pay?not_disturb=xxxx
					intent.setData(Uri.parse(scheme));
		            context.startActivity(intent);
				}else{
					Toast.makeText(context, "",Toast.LENGTH_SHORT).show();
				}
			}
		}else{			//传进来的是包名，如com.tencent.mm
			// Otherwise it is a package name: an installed app is started through its launch
			// intent, else the fallback URI is tried.
			if(isAppInstalled(context,_instruction[1])){
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageStr);
				context.startActivity(launchIntent);
			}else{
				if(!TextUtils.isEmpty(scheme)){//其它scheme,例如xxx://xxx/pay?not_disturb=xxxx
					intent.setData(Uri.parse(scheme));
		            context.startActivity(intent);
				}else{
					Toast.makeText(context, "",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * 是否能够处理
	 * @param start 
	 */
	private boolean isAvailable(String start) {
		// Asks PackageManager for activities that match ACTION_VIEW on this URI; true when at
		// least one exists.
		Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(start));
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
		return !apps.isEmpty();
	}
	
	/**
	 * 判断包名是否安装
	 * @param context
	 * @param packageName
	 * @return true 已经安装
	 * 
	 */
	
	private boolean isAppInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which leaves packageInfo null and the result false.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 唤起工行支付SDK进行支付
	 */
	private void BUICBCPay(String instruction){
		com.icbc.paysdk.a.a_2.c = "";
		com.icbc.paysdk.a.a_2.d = "";
		// Positions are fixed: 1 interface name, 2 version, 3 data, 4 merchant signature, 5 sign
		// method, 6 shop code, 7 amount, 8 wxPayId, 9 shop name, 10 result page.
		String[] _instruction = instruction.split("&");
		String interfaceName = _instruction[1].split("=")[1];         //接口名称
		String interfaceVersion = _instruction[2].split("=")[1];	  //接口版本号
		// These values and resultPage keep everything after the first "=", so padding survives:
		// "tranData=ab==" gives "ab==", where split("=")[1] would give "ab".
		String tranData = _instruction[3].substring(_instruction[3].indexOf("=") + 1, _instruction[3].length());         //交易原报文
		String merSignMsg = _instruction[4].substring(_instruction[4].indexOf("=") + 1, _instruction[4].length());       //商户端对交易原报文的签名
		String signMsg = _instruction[5].substring(_instruction[5].indexOf("=") + 1, _instruction[5].length());					  //签名算法
		String shopCode = _instruction[6].split("=")[1];	
		String totalAmount = _instruction[7].split("=")[1];
		// Positions 8 and 9 may be missing: the exception is caught and the static field keeps its
		// earlier value. Position 10 has no such guard, so a missing result page ends in
		// SynObject's catch.
		try{
			wxPayId = _instruction[8].split("=")[1];
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			shopName = _instruction[9].split("=")[1];
		}catch(Exception e){
			e.printStackTrace();
		}
		resultPage = _instruction[10].substring(_instruction[10].indexOf("=") + 1, _instruction[10].length());
		ApiLogger.debug("interfaceName------>%s",interfaceName);
		ApiLogger.debug("interfaceVersion------>%s",interfaceVersion);
		ApiLogger.debug("tranData------>%s",tranData);
		ApiLogger.debug("merSignMsg------>%s",merSignMsg);
		ApiLogger.debug("",signMsg);
		ApiLogger.debug("shopCode------>%s",shopCode);
		ApiLogger.debug("totalAmount------>%s",totalAmount);
		ApiLogger.debug("",wxPayId);
		ApiLogger.debug("shopName------>%s",shopName);
		ApiLogger.debug("resultPage------>%s",resultPage);
		
		// wxPayId is passed as the order id argument.
		icbcCheckStandPay(interfaceName, interfaceVersion,tranData, merSignMsg, signMsg, shopName, totalAmount, shopCode, wxPayId);
	}
	
	private void icbcCheckStandPay(String interfaceName, String interfaceVersion,String tranData, String merSignMsg, String signMsg,
			String shopName, String totalAmount, String shopCode, String mallOrderId) {
		// Both request objects get the same five values and are handed to the SDK singleton; then
		// the order object, built from shop name, amount, shop code and order id, goes to it
		// together with the activity.
		b iCBCRequestWapB = new b();
		iCBCRequestWapB.a(interfaceName);
		iCBCRequestWapB.b(interfaceVersion);
		iCBCRequestWapB.c(tranData);
		iCBCRequestWapB.e(signMsg);
		iCBCRequestWapB.d(merSignMsg);
		
		com.icbc.paysdk.d.d.a().a(iCBCRequestWapB);
		final com.icbc.paysdk.c.f iCBCWapBReq= new com.icbc.paysdk.c.f();
		iCBCWapBReq.a(interfaceName);
		iCBCWapBReq.b(interfaceVersion);
		iCBCWapBReq.c(tranData);
		iCBCWapBReq.e(signMsg);
		iCBCWapBReq.d(merSignMsg);
		com.icbc.paysdk.d.d.a().a(iCBCWapBReq);
		
		final com.icbc.paysdk.c.e iCBCWapBStandardOrder = new com.icbc.paysdk.c.e();
		iCBCWapBStandardOrder.a(shopName);
		iCBCWapBStandardOrder.b(totalAmount);
		iCBCWapBStandardOrder.c(shopCode);
		iCBCWapBStandardOrder.d(mallOrderId);
		com.icbc.paysdk.d.d.a().a(context, iCBCWapBStandardOrder);
	}

	/**
	 * 工通直连平台支付
	 * @param tranData
	 * @param merSignMsg
	 * @param signMsg
	 */
	private void icbcPay(String tranData,String merSignMsg, String signMsg) {
		com.icbc.a.a_2 icbc = new com.icbc.a.a_2();
		ICBCAPI mICBCAPI = icbc.a(context);
		b iCBCAPIRequest = new b();
		// Interface name and version are fixed here rather than taken from the instruction.
		iCBCAPIRequest.a("ICBC_WAPB_THIRD"); 
		iCBCAPIRequest.b("1.0.0.0"); //版本号
		iCBCAPIRequest.c(tranData); //业务报文
		iCBCAPIRequest.d(merSignMsg); //商户加签后的业务报文加签串
		iCBCAPIRequest.e(signMsg); //签名方法
		mICBCAPI.a(context, iCBCAPIRequest);
		icbc.b(context);	
	}
	
	/**
	 * 微信工行直连平台支付
	 * @param tranData
	 * @param merSignMsg
	 * @param signMsg
	 */
	private void icbcWXPay(String tranData,String merSignMsg, String signMsg,String wxPayId) {
		// 初始化支付sdk
		t.a(context, wxPayId);
		// 构造支付参数对象
		com.icbc.paysdk.c.f iCBCWapReq = new com.icbc.paysdk.c.f();
		// The SDK was set up with wxPayId just above; name and version are fixed, and only the
		// platform code set last differs from icbcAliPay.
		iCBCWapReq.a("ICBC_WAPB_THIRD");
		iCBCWapReq.b("1.0.0.0");
		iCBCWapReq.c(tranData);  //业务报文
		iCBCWapReq.d(merSignMsg); //商户加签后的业务报文加签串
		iCBCWapReq.e(signMsg); //签名方法
		iCBCWapReq.f("23");// 支付对应的平台
		t.a().a(context, iCBCWapReq);		
	}
	
	/**
	 * 支付宝工行直连平台支付
	 * @param tranData
	 * @param merSignMsg
	 * @param signMsg
	 */
	private void icbcAliPay(String tranData,String merSignMsg, String signMsg) {
		/** 构造支付参数对象 */
		com.icbc.paysdk.c.f iCBCWapReq = new com.icbc.paysdk.c.f();
		// Same fixed values as icbcWXPay, with its own platform code and no wxPayId setup step.
		iCBCWapReq.a("ICBC_WAPB_THIRD");
		iCBCWapReq.b("1.0.0.0");
		iCBCWapReq.c(tranData);  //业务报文
		iCBCWapReq.d(merSignMsg); //商户加签后的业务报文加签串
		iCBCWapReq.e(signMsg); //签名方法
		iCBCWapReq.f("24"); //支付对应的平台
		/** 调用支付 */
		com.icbc.paysdk.a_2.a().a(context, iCBCWapReq);
	}
	
}
