/*
 * Manages the user's login session: it reads the login-result URL, fetches chat credentials and
 * signs into the Hyphenate chat client (EMClient), checks and reloads the portal token, logs in by
 * student number and tears the session down on logout. Most methods post form maps through
 * ApiRequests and report through ResultCallback.onResult(resultCode, statusCode, data); in
 * checkToken and loadUserInfo statusCode 0 means success, 1 a request or parse failure and 2 an
 * expired token or missing data. The methods share the UserSessionManager current user,
 * PreferenceUtils keys such as "userloggedin" and "ids_token", and a flag map that login and
 * logout arm and that callers drain one item at a time through consumeFlag.
 */
package brameza.commerce.session;

import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.brameza.xuepay.support.SharedPrefsTokenStore;
import com.brameza.xuepay.support.TokenStore;
import com.solrifen.idsauthsdk.IdsLogoutHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.ApiLogger;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.model.SelectSchoolListInfo;
import brameza.commerce.model.TokenMsg;
import brameza.commerce.model.UserIMInfo;
import brameza.commerce.model.UserMe;
import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.utils.ParamCodec;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.SignUtil;
import brameza.commerce.utils.SignUtils;
import brameza.commerce.utils.StringUtils2;
import brameza.commerce.views.GestureLoginActivity;

public class LoginController {
    /**
     * Created eagerly when the class initializes, and the constructor is private, so getInstance
     * is the only way in; the constructor calls XuePayApplication.getInstance(), so the
     * application object must exist before this class is first touched.
     */
    private static LoginController instance = new LoginController();

    /**
     * Token store backed by shared preferences; logout2 clears it.
     */
    private final TokenStore store;

    /**
     * Becomes true only in the chat-server login success callback and goes back to false in
     * logout2, so a failed chat login leaves it false.
     */
    private boolean imLoggedIn = false;

    /**
     * Five one-shot flags keyed "0" to "4"; the value "1" means pending and "0" means consumed or
     * never armed.
     */
    private HashMap<String, String> flagMap = new HashMap<>();
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Codes other than 0 and 6002 are the only results this callback treats as a failure.
            if (code != 0 && code != 6002) {
                String logs = "极光推送设置失败，Failed with errorCode = " + code;
            }
        }
    };

    private LoginController() {
        this.store = new SharedPrefsTokenStore(XuePayApplication.getInstance());
        // Every flag starts cleared, so consumeFlag returns false until resetFlags or setFlag arms
        // it.
        flagMap.put("0", "0");
        flagMap.put("1", "0");
        flagMap.put("2", "0");
        flagMap.put("3", "0");
        flagMap.put("4", "0");
    }

    public static LoginController getInstance() {
        return instance;
    }

    /**
     * 处理登录成功的url，返回result
     * @param url 登录成功的url
     * @return result
     * <p>0:登录成功，1:登录取消，2:json decode fail，3:json to obj fail</p>
     */
    public int handleLoginUrl(String url) {
        // The cancel marker is checked first, and a URL with neither marker falls through to
        // return 0, the same value as a success. For example, ".../brameza2m?json=..." is decoded
        // and parsed, sets the current user and returns 0.
        if (url.contains("brameza2m/login_cancled")) {
            // 登陆被取消
            return 1;
        } else if (url.contains("brameza2m?json=")) {
            // The logged-in preference, the session cache and the flags are all updated before the
            // payload is parsed, so they keep these values even when decoding or parsing later
            // returns 2 or 3.
            PreferenceUtils.put("userloggedin", 1);
            SessionCache.reset();
            resetFlags();
            Uri uri = Uri.parse(url);
            // getQueryParameter already returns the value decoded once, and URLDecoder then
            // decodes it a second time, which turns any remaining %XX sequences and '+' signs into
            // characters.
            String json = uri.getQueryParameter("json");
            try {
                json = URLDecoder.decode(json, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return 2;
            }
            try {
                JSONObject userJson = new JSONObject(json);
                // The current user changes only when the JSON parses; a malformed payload returns
                // 3 and leaves the previous user in place.
                UserMe userMe = new UserMe(userJson);
                UserSessionManager.getInstance().setCurrentUser(userMe);
            } catch (JSONException e) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Posts the school id from AppConfig2's schoolProfile, an empty IM password field and the
     * user's student number, signed by SignUtils, to API endpoint 1. On retcode "0" with a "data"
     * object that saveImInfo accepts, it records an analytics profile sign-in and logs into the
     * chat server with the saved credentials. A retcode of "-1" and JSON errors are only logged.
     */
    void doIMLogin(UserMe userMe) {
        HashMap<String, String> params = new HashMap<>();

        params.put("user_school_id", AppConfig2.getInstance().schoolProfile.getSchoolId());
        params.put("user_impassword", "");
        params.put("user_sno", userMe.getUserSno());

        // 签名
        HashMap<String, String> signMap = SignUtils.sign(params);
        // 请求
        ApiRequests.postString(Request.Method.POST, ApiConfig.getApiUrl(1), signMap, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json != null && json.has("retcode")) {
                    ApiLogger.info("doIMLogin retcode:%s", json.optString("retcode"));
                    try {
                        String result = json.getString("retcode");
                        if (result.equals("0")) {
                            // saveImInfo must succeed first, because loginEasemob reads the imInfo
                            // it has just stored.
                            if (json.has("data") && UserSessionManager.getInstance().saveImInfo(json.getJSONObject("data"))) {
                                // 友盟使用学号登录
                                String sno = UserSessionManager.getInstance().getCurrentUser().getUserSno();
                                // The analytics provider is the stored school name, and a fixed
                                // provider id is used when that name is empty.
                                String provider = PreferenceUtils.get("schoolName");
                                if (!StringUtils2.isEmpty(provider)){
                                    MobclickAgent.onProfileSignIn(provider, sno);
                                }else {
                                    MobclickAgent.onProfileSignIn("9910386", sno);
                                }
                                MobclickAgent.onProfileSignIn("9910386", sno);
                                loginEasemob(UserSessionManager.getInstance().imInfo);
                            }
                        } else if (result.equals("-1")) {
                            // -1请求出错
                            ApiLogger.info("LoginController:%s", "请求出错");
                        }
                    } catch (JSONException e) {
                        ApiLogger.error("doIMLogin failed : %s", e.getMessage());
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                ApiLogger.error("doIMLogin failed : %s", error.getMessage());
            }
        });
    }

    /**
     * Logs into the chat server with the stored IM id and password. On success the groups and
     * conversations are loaded into memory and imLoggedIn is set; an error is only logged.
     */
    private void loginEasemob(UserIMInfo imInfo) {
        // 登陆聊天服务器
        EMClient.getInstance().login(imInfo.strIMId, imInfo.strIMPwd, new EMCallBack() {// 回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.i("loginHuanXin", "登录聊天服务器成功！");
                imLoggedIn = true;
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("loginHuanXin", "登录聊天服务器失败！");
            }
        });
    }

    /**
     * A token of "0" from the session manager means no one is logged in, so the callback gets
     * status 1 with null data and no request is sent. Otherwise the token from the persisted
     * UserMe is posted to portal endpoint 30.
     */
    public void checkToken(final ResultCallback callback) {
        Map<String, String> map = new HashMap<>();

        String token = UserSessionManager.getInstance().getAccessToken();
        if (token.equals("0")) {
            // 未处于登录状态，不需要进行登录检查
            callback.onResult(0, 1, null);
            return;
        }
        token = UserMe.load().getToken();
        map.put("token", token);
        ApiRequests.postString(Request.Method.POST, ApiConfig.getPortalApiUrl(30), map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (json != null && json.has("IsSucceed")) {
                            try {
                                // getBoolean throws when IsSucceed cannot be read as a boolean,
                                // and that is reported as status 1.
                                boolean success = json.getBoolean("IsSucceed");
                                if (success) {
                                    // Obj2为扫码和扫码提示字段
                                    TokenMsg tokenMsg = new Gson().fromJson(json.toString(), TokenMsg.class);
                                    PreferenceUtils.put("isScan", tokenMsg.getObj2().isScanallow());
                                    PreferenceUtils.put("ScanMsg", tokenMsg.getObj2().getScanMsg());
                                    callback.onResult(0, 0, json);
                                } else {
                                    callback.onResult(0, 2, "token expired");
                                }
                            } catch (JSONException e) {
                                callback.onResult(0, 1, "checkToken failed : " + e.getMessage());
                            }
                        } else {
                            callback.onResult(0, 1, "checkToken failed");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onResult(0, 1, "checkToken failed : " + error.getMessage());
                    }
                });
    }

    /**
     * Uses the same portal endpoint as checkToken but with a token supplied by the caller. It
     * turns the fields of the response's Obj into a flat map with the keys UserMe expects and
     * makes that map the current user. Only the presence of IsSucceed is checked, not its value:
     * status 0 when Obj is an object, 2 when it is not, and 1 when IsSucceed is absent or the
     * request fails.
     */
    public void loadUserInfo( String token,final ResultCallback callback){
        Map<String , String > map = new HashMap<>();
        map.put("token",token);
        ApiRequests.postString(Request.Method.POST, ApiConfig.getPortalApiUrl(30), map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (json != null && json.has("IsSucceed")) {
                            if (json != null) {
                                JSONObject jsonObj = json.optJSONObject("Obj");
                                if (jsonObj != null) {
                                    //  user Real information from server
                                    String sno = jsonObj.optString("SNO");
                                    String user_phoneNumber = jsonObj.optString("TEL");
                                    String department_name = jsonObj.optString("BMMC");
                                    String department_code = jsonObj.optString("DEPTCODE");
                                    String gender = jsonObj.optString("SEX");
                                    String user_account = jsonObj.optString("ACCOUNT");
                                    Map<String, String> values = new HashMap<>();
                                    values.put("user_sno",sno);
                                    values.put("user_phoneNumber",user_phoneNumber);
                                    values.put("department_name",department_name);
                                    values.put("department_code",department_code);
                                    values.put("gender",gender);
                                    // The token itself is stored under "sourcetype", and the
                                    // student number goes in under both "user_sno" and "SNO".
                                    values.put("sourcetype",token);
                                    values.put("user_account",user_account);
                                    values.put("SNO",sno);
                                    // The token's user becomes the current user (UserMe stores it in t_person).
                                    UserSessionManager.getInstance().setCurrentUser(new UserMe(new JSONObject(values)));
                                }
                                callback.onResult(0, jsonObj != null ? 0 : 2, json);
                            }
                        } else {
                            callback.onResult(0, 1, "checkToken failed");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onResult(0, 1, "checkToken failed : " + error.getMessage());
                    }
                });
    }

    /**
     * Builds a signed request from the student number, the device IMEI and the current time
     * formatted as fourteen digits from year to second. If buildSign returns null or "sign_error",
     * the method returns without a request or any feedback.
     */
    public void loginBySno(String sno , final String password) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        HashMap<String, String> map = new HashMap<>();
        map.put("sno", sno);
        map.put("imei", StringUtils2.getImei());
        map.put("time", simpleDateFormat.format(new Date()));
        // The "sign" entry is present while buildSign runs and is posted empty; the digest travels
        // separately in "md5string".
        map.put("sign", "");

        String frontStr = SignUtil.buildSign(map);
        if (frontStr == null || frontStr.equals("sign_error")) {
            return;
        }

        String mdstring = SignUtil.md5(frontStr);

        map.put("md5string", mdstring.toLowerCase());
        ApiRequests.postString(Request.Method.POST, ApiConfig.getPortalApiUrl(83), map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (json != null) {
                            // Obj is read as a string and parsed again, so it works whether the
                            // server sends a JSON text or a nested object, since optString gives
                            // an object's JSON text.
                            String jsonObj = json.optString("Obj");
                            boolean isSucceed = json.optBoolean("IsSucceed");
                            if (isSucceed) {
                                try {
                                    JSONObject obj = new JSONObject(jsonObj);
                                    UserMe userMe = new UserMe(obj);
                                    UserSessionManager.getInstance().setCurrentUser(userMe);
                                    // The gesture-login event is posted after the current user is
                                    // set, so listeners can read the new user.
                                    EventBus.getDefault().post(new GestureLoginActivity.GestureLoginEvent());
                                    PreferenceUtils.put("userloggedin", 1);
                                    SessionCache.reset();
                                    resetFlags();
                                    UserSessionManager.getInstance().setCurrentUser(userMe);
                                    // checkToken is called here only so that it saves the scan
                                    // permission and scan message preferences; its result is
                                    // ignored.
                                    LoginController.getInstance().checkToken(new ResultCallback() {  //扫码相关
                                        @Override
                                        public void onResult(int resultCode, int statusCode, Object data) {
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // On a failed login the server's Msg is shown and the session is
                                // torn down. logout2 already calls logoutIds when the user has a
                                // student number, and in that case this second call finds
                                // ids_token removed and skips the remote logout.
                                Toast.makeText(XuePayApplication.getInstance(), json.optString("Msg"), Toast.LENGTH_SHORT).show();
                                LoginController.getInstance().logout2();
                                LoginController.getInstance().logoutIds();
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    public void logout2() {
        // Push alias, tags and the IDS logout are dropped only when the current user has a student
        // number; they run before clearSession because they depend on that user.
        if (!StringUtils2.isEmpty(UserSessionManager.getInstance().getCurrentUser().getUserSno())){
            JPushInterface.deleteAlias(XuePayApplication.getInstance(),0);
            JPushInterface.cleanTags(XuePayApplication.getInstance(),0);
            logoutIds();
        }
        imLoggedIn = false;

        // Logout arms every flag again, so each pending item is handled once more in the next
        // session.
        resetFlags();

        // The stored token and the cached bar-code preferences are cleared before the session and
        // the content caches.
        store.clearToken();
        PreferenceUtils.remove("loadBarCodeFKM");

        PreferenceUtils.remove("BARCODELIST");

        // 清空用户session
        UserSessionManager.getInstance().clearSession();

        // 清空缓存
        ContentManager.getInstance().clear();
        BarCodeManager.getInstance().clearCache();

        sortConversations();

        // 断开聊天服务器连接
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LoginController", "退出聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.i("LoginController", "退出聊天服务器失败！");
            }
        });
    }

    /**
     * The "IDS" preference holds "service&loginName", split on '&'; for example "svc&name" gives
     * service "svc" and login name "name". Without that preference a built-in service and app id
     * are used. The remote logout runs only when an IDS token is stored, and its result is
     * ignored. The token preference is removed in every case.
     */
    public void logoutIds(){
        String idsToken = PreferenceUtils.get("ids_token");
        String ids = PreferenceUtils.get("IDS");
        if(!StringUtils2.isEmpty(ids)){
            String[] temp = ids.split("&");
            String service = temp[0];
            String loginName = temp[1];
            if(!StringUtils2.isEmpty(idsToken)){
                IdsLogoutHelper idsAuth = new IdsLogoutHelper();
                idsAuth.logout(service, loginName, idsToken, new IdsLogoutHelper.LogoutCallback(){

                    @Override
                    public void onResult(String s) {

                    }
                });
            }
        }else{
            if(!StringUtils2.isEmpty(idsToken)){
                IdsLogoutHelper idsAuth = new IdsLogoutHelper();
                idsAuth.logout("http://ids.campus.example/authserver", "IDS_APP_ID", idsToken, new IdsLogoutHelper.LogoutCallback(){

                    @Override
                    public void onResult(String s) {

                    }
                });
            }
        }

        PreferenceUtils.remove("ids_token");
    }


    /**
     * The signature is computed over an empty parameter map, so the request carries only the
     * fields SignUtils adds, and it goes to API endpoint 62.
     */
    public void loadSchoolList(final ResultCallback callback) {
        HashMap<String, String> signMap = new HashMap<>();
        HashMap<String, String> params = SignUtils.sign(signMap);
        ApiRequests.postString(Request.Method.POST, ApiConfig.getApiUrl(62), params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    List<SelectSchoolListInfo> schoolListInfos = new ArrayList<>();
                    try {
                        JSONObject jsonObject;
                        // If "data" is missing or an element fails to parse, the JSONException
                        // stops the loop, and the entries parsed so far, possibly none, are still
                        // reported with status 0.
                        JSONArray jsonArray = json.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                SelectSchoolListInfo schoolListInfo = new SelectSchoolListInfo(jsonObject);
                                schoolListInfos.add(schoolListInfo);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(0, 0, schoolListInfos);
                } else {
                    callback.onResult(0, 1, "request error");
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures give status 1 with a fixed message, and a null response gives
                // status 1 with "request error".
                callback.onResult(0, 1, "网络异常");
            }
        });

    }

    /**
     * Pairs each conversation that has at least one message with the time of its last message, and
     * reads the shared conversation map while holding that map's own lock.
     */
    private static void sortConversations() {
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        synchronized (conversationMap) {
            for (EMConversation conversation : conversationMap.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }

        for (Pair<Long, EMConversation> sortItem : sortList) {
            EMConversation value = sortItem.second;
        }
    }

    /**
     * Sets all five flags to pending; handleLoginUrl, loginBySno and logout2 call it.
     */
    public void resetFlags() {
        flagMap.put("0", "1");
        flagMap.put("1", "1");
        flagMap.put("2", "1");
        flagMap.put("3", "1");
        flagMap.put("4", "1");
    }

    /**
     * Arms one flag; a key outside "0" to "4" is added to the map as a new flag.
     */
    public void setFlag(String item) {
        flagMap.put(item, "1");
    }

    /**
     * Returns true once after a flag is armed, then false until it is armed again. For example,
     * after resetFlags, consumeFlag("2") returns true and a second call returns false. The key
     * must already be in the map, because get returns null for an unknown key and calling equals
     * on null throws NullPointerException.
     */
    public boolean consumeFlag(String item) {
        if (flagMap.get(item).equals("1")) {
            flagMap.put(item, "0");
            return true;
        }
        return false;
    }

    /**
     * 修改用户密码
     * @param newPwd 新密码
     */
    public void changePassword(final String newPwd, final ResultCallback callback){
        // The new password is encrypted with ParamCodec; if encryption throws, the request is
        // still sent with the passwd field empty.
        String passwdStr = "";
        try {
            passwdStr = ParamCodec.encrypt("PLACEHOLDER_KEY", newPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String , String> map = new HashMap<>();
        map.put("sno", UserSessionManager.getInstance().getCurrentUser().getUserSno());
        map.put("passwd", passwdStr);
        // The current access token is sent as "cometicket" along with the user's student number.
        map.put("cometicket", UserSessionManager.getInstance().getAccessToken());
        ApiRequests.postString(Request.Method.POST, ApiConfig.getPortalApiUrl(33), map, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    boolean IsSucced = json.getBoolean("IsSucceed");
                    // Both outcomes report status 0, so callers tell them apart by the data
                    // string, "succeed" or "false". A JSONException gives no callback, and a
                    // network error gives status 1 with the VolleyError as data.
                    if (IsSucced){
                        callback.onResult(0,0,"succeed");
                    } else {
                        callback.onResult(0,0,"false");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onResult(0, 1, error);
            }
        });
    }

}
