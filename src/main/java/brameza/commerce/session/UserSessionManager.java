/*
 * Keeps the signed-in user in one object created when the class loads, and runs the login sequence
 * that follows a change of user. setCurrentUser writes the account, token and sno to the token
 * store. It then either posts the profile to API 0 and loads the avatar, or resumes from a stored
 * uid, and each finished step adds its value to loginStep. The profile step (1) follows a reply
 * carrying user_id and user_code and the start of the IM login. The avatar step (2) follows a
 * successful portal photo fetch that is written to a file. When the sum reaches 3, that file is
 * uploaded and the chat-facing user fields in UserPrefs are filled.
 */
package brameza.commerce.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brameza.xuepay.support.SharedPrefsTokenStore;
import com.brameza.xuepay.support.TokenStore;

import app.log.ApiLogger;
import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.domian.UserPrefs;
import brameza.commerce.model.ChatUserBase;
import brameza.commerce.model.UserIMInfo;
import brameza.commerce.model.UserMe;
import brameza.commerce.model.UserVerifyCode;
import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.utils.ImageCache;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.SignUtils;
import brameza.commerce.utils.StringUtils2;
import brameza.commerce.utils.crypto.StringCodec;

public class UserSessionManager {

    /**
     * Built when the class loads, so XuePayApplication.getInstance2 must already return the
     * application then, because the tokenStore initializer and the constructor both call it.
     */
    private static UserSessionManager instance= new UserSessionManager();

    private final TokenStore tokenStore = new SharedPrefsTokenStore(XuePayApplication.getInstance2());
    Context context;

    public boolean initialized = false;
    UserMe currentUser = null;
    UserIMInfo imInfo=null;

    String userId="",userCode="";

    private List<UserVerifyCode> verifyCodes;

    /**
     * Running sum of the step values reported through advanceLoginStep. The upload starts when it
     * equals stepFetchProfile + stepLoadAvatar = 3. setCurrentUser and clearSession reset it to 0.
     */
    private int loginStep = 0;        //登录步骤标志
    private int stepLoadAvatar = 2;   //加载头像步骤完成
    private int stepFetchProfile = 1; //拉取用户档案步骤完成

    private UserSessionManager()
    {
        context= XuePayApplication.getInstance2();
        verifyCodes=new ArrayList<UserVerifyCode>();

        // Starts from the stored user and one stored verify code, so callers see the last session
        // before any network reply arrives.
        currentUser= UserMe.load();
        verifyCodes.add(UserVerifyCode.load());

    }

    private Bitmap decodeBitmap(byte[] bytes)
    {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static UserSessionManager getInstance() {
        return instance;
    }

    void refreshUser()
    {
        // Passes the current user to setCurrentUser again. The sno matches, so the change-of-user
        // clearing is skipped, and which load follows depends on equals, bNeedsUpdate and the
        // stored uid. An empty sno skips the call.
        if(!instance.currentUser.getUserSno().equals("")) {
            instance.setCurrentUser(instance.currentUser);
        }
    }

    void setCurrentUser(UserMe user) {
        loginStep = 0;
        // The new user's own token where it has one, else the stored one, read before a change of user
        // signs the last one out (logout2 empties the stores getToken reads).
        String token = "0".equals(user.getOwnToken()) || StringUtils2.isEmpty(user.getOwnToken()) ? user.getToken() : user.getOwnToken();
        //用户不一样，相关的缓存需要重新加载或者清除
        if (!user.getUserSno().equals(currentUser.getUserSno())) {
            // Empties the previous user's chat-facing fields. advanceLoginStep fills them again
            // only after this user's avatar upload succeeds.
            UserPrefs.setUserId("");
            UserPrefs.setUserChatId("");
            UserPrefs.setUserName("");
            UserPrefs.setChatUserNick("");
            UserPrefs.setUserPic("");

            BarCodeManager.getInstance().clearCache();
            LoginController.getInstance().logout2();

        }

        String account = user.getAccount();
        String userSno = user.getUserSno();

        // Written after the change-of-user block, so nothing in that block runs after the new
        // account, token and sno are stored.
        tokenStore.setUserAccount(account);
        tokenStore.setToken(token);
        tokenStore.setUserId(userSno);


        // uid and usercode come from an earlier loadUserProfile reply. An empty uid means no such
        // reply is stored, for example after clearSession.
        userId = PreferenceUtils.getString("uid");
        userCode = PreferenceUtils.getString("usercode");
        // Three paths. A new or changed user replaces currentUser and starts both the avatar load
        // (step 2) and the profile post (step 1, reported after its reply). An unchanged user with
        // no uid only posts the profile. An unchanged user with a uid goes straight to
        // syncUserState. The last two paths do not start the avatar step, so loginStep reaches 3
        // only if loadAvatarBySno is called elsewhere.
        if (currentUser.getUserSno().equals("") || !currentUser.equals(user) || currentUser.bNeedsUpdate(user))
        {
            currentUser=user;

            loadAvatarBySno(currentUser.getUserSno());
            //拉取用户资料

            loadUserProfile();
        }
        else if (userId.equals("") )
        {
            loadUserProfile();

        }
        else
        {
            syncUserState();
        }


        currentUser.save();

        AppConfig2.getInstance().refresh();

        // The reply refreshes verifyCodes and the stored first code, and the result handed to this
        // callback is discarded.
        loadVerifyCodes(new ResultCallback() {
            @Override
            public void onResult(int groupId, int status, Object obj) {

            }
        });

    }

    boolean saveImInfo(JSONObject jsonRJson)
    {
        if(jsonRJson!=null) {
            imInfo = new UserIMInfo(jsonRJson);
            imInfo.save();

            return true;
        }
        return false;
    }


    /*
     * 登录步骤完成 ImLogin 拉取用户资料 -> 上传头像 -> imLogin  -> 全部登录完成
     * */
    private void syncUserState()
    {
        // Does nothing until a uid exists. Once one does, it reports the profile step right after
        // calling doIMLogin.
        if (userId.length() != 0)
        {
            LoginController.getInstance().doIMLogin(currentUser);

            advanceLoginStep(stepFetchProfile);
        }
    }

    private void loadUserProfile()
    {
        // Fields for API 0. Nickname, university, department and hostel are URL-encoded as UTF-8,
        // and the other fields are sent as they are.
        HashMap<String, String> map = new HashMap();
        map.put("user_sno", currentUser.getUserSno());
        // Every Java platform supports UTF-8, so this catch is not expected to run. If it did, the
        // fields after the failing one would be missing from the request.
        try {
            map.put("user_name", currentUser.getUserName());
            map.put("user_nickname", URLEncoder.encode(currentUser.getUserNickName(), "UTF-8"));
            map.put("univName", URLEncoder.encode(currentUser.getUnivName(), "UTF-8"));
            map.put("department", URLEncoder.encode(currentUser.getDepartmentCode(), "UTF-8"));
            map.put("hostelName", URLEncoder.encode(currentUser.getHostelName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("user_phonenumber", currentUser.getPhoneNumber());
        map.put("user_password", currentUser.getUserPassword());
        map.put("grade", currentUser.getGrade());
        map.put("user_school_id", AppConfig2.getInstance().schoolProfile.getSchoolId());
        map.put("wallet_id", "");
        map.put("wallet_pass", "");
        map.put("gender", currentUser.getGender());
        // Signing happens after every field is set, and the map it returns is the one that is
        // posted.
        HashMap<String, String> requestMap = SignUtils.sign(map);


        ApiRequests.postString(Request.Method.POST, ApiConfig.getApiUrl(0), requestMap, new ApiCallback(){
            @Override
            public void onSuccess(JSONObject json)
            {
                try {
                    if (json != null && json.has("retcode"))
                    {
                        ApiLogger.debug("LoginController json:%s", json.toString());
                        // retcode is compared as a string, and getString also turns a numeric 0
                        // into "0". Any other code, or a reply without data, ends the chain: no
                        // uid is stored and the profile step is never reported.
                        if (json.getString("retcode").equals("0") && json.has("data") )
                        {
                            JSONObject data = json.getJSONObject("data");
                            userId = data.getString("user_id");
                            userCode = data.getString("user_code");

                            // Persisted so that a later setCurrentUser for the same user can skip
                            // this post and go straight to syncUserState.
                            PreferenceUtils.putString("uid", userId);
                            PreferenceUtils.putString("usercode", userCode);

                            syncUserState();// 下一步imLogin
                        }
                    }
                }catch(JSONException err) {
                    ApiLogger.error("load user profile failed : %s", err.getMessage());
                }

            }
            @Override
            public void onError(VolleyError err)
            {
                ApiLogger.error("load user profile failed :%s ",err.getMessage());
            }
        });

    }

    public void loadAvatarBySno(String userSno)
    {
        //加载头像

        fetchAvatar(userSno, new ResultCallback() {
            @Override
            public void onResult(int optId, final int errCode, final Object avatarObject)
            {
                // Only a successful fetch reports step 2. On failure nothing is added, so this
                // login's upload does not start.
                if (errCode == 0)
                {
                    String avatar=(String)avatarObject;
                    //保存头像文件
                    saveAvatarFile(StringCodec.decode(avatar));

                    advanceLoginStep(stepLoadAvatar);//下一步 上传头像
                }
            }
        });

    }

    /**
     * Each branch calls back with optId 0. Status 0 comes with the raw Obj string, and status 1
     * comes with a message. A reply without IsSucceed makes getBoolean throw JSONException, which
     * is reported as status 1.
     */
    public void fetchAvatar(String sno,  ResultCallback callback)
    {
        // NoBase/GetPhotoBySno
        HashMap<String, String> map = new HashMap();
        map.put("sno", sno);
        // The token is sent under the key accesstype and is taken from currentUser, whereas
        // loadVerifyCodes uses getAccessToken.
        map.put("accesstype", currentUser.getToken());
        ApiRequests.postString(Request.Method.POST,ApiConfig.getPortalApiUrl(27), map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject json)
                    {
                        if (json != null) {
                            try {
                                if (json.getBoolean("IsSucceed")) {

                                    String avatar=json.getString("Obj");
                                    PreferenceUtils.putString("AvaUrl", avatar);
                                    ImageCache.saveBitmap(decodeBitmap(StringCodec.decode(avatar)), "ServerAvatarImage");

                                    callback.onResult(0, 0, avatar);
                                } else {
                                    callback.onResult(0, 1, context.getString(R.string.error_getUserPhoto) + " : " + json.toString());
                                }
                            } catch (JSONException e) {

                                callback.onResult(0, 1, context.getString(R.string.error_getUserPhoto) + " : " + e.getMessage());
                            }
                        } else {
                            callback.onResult(0, 1, context.getString(R.string.error_getUserPhoto));
                        }

                    }

                    @Override
                    public void onError(VolleyError err) {
                        callback.onResult(0, 1, context.getString(R.string.error_getUserPhoto) + " : " + err.getMessage());
                    }
                });

    }

    /*
     * 登录步骤完成 加载头像->上传头像
     * */
    private synchronized void advanceLoginStep(int step)
    {
        // Once the sum equals 3 it is not increased again, and every later call starts another
        // upload until setCurrentUser or clearSession resets it. Example: the profile reports 1,
        // the avatar adds 2, the sum becomes 3 and the upload starts; in the other order the sum
        // goes 2, then 3. This only works if each step reports once after the reset.
        // Synchronisation makes the add and the check one step for callers on different threads.
        if (loginStep != 3)
            loginStep += step;

        if (loginStep == 3)
        {
            //上传用户头像
            uploadAvatar(new ResultCallback() {
                @Override
                public void onResult(int optId, int flag, Object obj)
                {
                    // Only a successful upload fills UserPrefs, with the returned img as the
                    // picture. img is null when the reply's data has no img.
                    if (flag == 0)
                    {
                        String avatarUrl=(String)obj;
                        //设置到用户缓存
                        UserPrefs.setUserId(userId);
                        UserPrefs.setUserChatId(userCode);
                        UserPrefs.setUserName(currentUser.getUserName());
                        UserPrefs.setChatUserNick(currentUser.getUserNickName());
                        UserPrefs.setUserPic(avatarUrl);

                        ChatUserBase user = new ChatUserBase();
                        user.setAvatarUrl(avatarUrl);
                        user.setCode(userCode);
                        user.setId(userId);
                        user.setName(currentUser.getUserName());
                        user.setNickName(currentUser.getUserNickName() );
                    }

                }
            });
        }
    }

    public void uploadAvatar( final ResultCallback callback)
    {
        // /sys_user/update_img.do

        HashMap map = new HashMap();
        // user_id is the uid from the profile reply, which is why the upload waits for the profile
        // step.
        map.put("user_id", userId);

        String path= Environment.getExternalStorageDirectory().toString() + File.separator + "HeadImage.jpg";
        File file=new File(path);

        Log.i("上传头像", "" + ApiConfig.getApiUrl(29));

        ApiRequests.postFiles(Request.Method.POST,""+ ApiConfig.getApiUrl(29),map,new ApiCallback() {

            @Override
            public void onSuccess(JSONObject json)
            {
                Log.i("setAvatar1",json.toString());
                // The callback runs only when the reply has data. An error, or a reply without
                // data, never calls back, so UserPrefs keep the values emptied in setCurrentUser.
                if(json.has("data"))
                {
                    String img=null;
                    try {
                        JSONObject data = json.getJSONObject("data");
                        if(data.has("img"))
                        {
                            img=data.getString("img");
                        }
                        callback.onResult(0, 0, img);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onError(VolleyError err) {
                Log.i("setAvatar2",err.toString());
            }
        }, file);
    }

    public void loadVerifyCodes(final ResultCallback callback)
    {
        // NoBase/GetBelieveInfoBySno
        HashMap<String, String> map = new HashMap();
        map.put("sno", instance.currentUser.getUserSno());
        map.put("accesstype", instance.getAccessToken());
        ApiRequests.postString(Request.Method.POST,ApiConfig.getPortalApiUrl(20), map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject json)
                    {
                        if (json != null) {
                            try {
                                if (json.getBoolean("IsSucceed")) {
                                    // The list is emptied before parsing, so a JSONException
                                    // partway through leaves only the entries parsed so far and is
                                    // followed by an error callback.
                                    verifyCodes.clear();
                                    JSONArray array = json.getJSONArray("Obj");
                                    for (int i = 0; i < array.length(); ++i) {

                                        JSONObject verifyCode = array.getJSONObject(i);
                                        verifyCodes.add( new UserVerifyCode(verifyCode));

                                    }

                                    // Only the first code is persisted, and it is the one the
                                    // constructor loads back. An empty Obj array leaves the list
                                    // empty and the stored code unchanged. The callback receives
                                    // the verifyCodes field itself.
                                    if (!verifyCodes.isEmpty())
                                        verifyCodes.get(0).save();

                                    callback.onResult(0, 0, verifyCodes);
                                }
                                else
                                    callback.onResult(0, 1, context.getString(R.string.error_getuser) + " : " + json.toString());
                            }
                            catch (JSONException e)
                            {
                                callback.onResult(0, 1, context.getString(R.string.error_getuser) + " : " + e.getMessage());
                            }
                        } else {
                            callback.onResult(0, 1, context.getString(R.string.error_getuser));
                        }
                    }

                    @Override
                    public void onError(VolleyError err) {
                        callback.onResult(0, 1, context.getString(R.string.error_getuser) + " : " + err.getMessage());
                    }
                });

    }

    private static  void saveAvatarFile(byte[] bytes)
    {
        String stringUri;
        if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ // 目前是否能读写手机媒体储存状态
            stringUri = Environment.getExternalStorageDirectory().toString() + File.separator + "HeadImage.jpg";
            Log.i("filePath1", stringUri.toString());

        }else{ // 若无目录，则将URI设为内部存储目录
            stringUri = Environment.getDownloadCacheDirectory().toString()+File.separator + "HeadImage.jpg";
        }


        Log.i("filePath2", stringUri.toString());
        try {
            File file = new File(stringUri);
            // Parent directories are created only for a new file, and an existing file is
            // overwritten in full. Failures are only printed, so the caller is not told when the
            // file was not written.
            if (!file.exists())
            {
                File path = new File(file.getParent());
                path.mkdirs();
                file.createNewFile();

            }
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    public String getAccessToken()
    {
        TokenStore tokenStore= new SharedPrefsTokenStore(XuePayApplication.getInstance2());

        // An empty stored token is sent as "0". Each call builds its own SharedPrefsTokenStore
        // instead of using the tokenStore field.
        if(StringUtils2.isEmpty(tokenStore.getToken()))
            return "0";
        else
            return tokenStore.getToken();

    }

    public UserMe getCurrentUser()
    {
        return currentUser;
    }

    void clearSession()
    {
        // Clears both the stored and the in-memory state, so the next setCurrentUser finds no uid
        // and posts the profile again.
        UserMe.remove();

        PreferenceUtils.remove("uid");
        PreferenceUtils.remove("usercode");
        PreferenceUtils.remove("FavoriteList");
        PreferenceUtils.remove("AvaUrl");
        UserVerifyCode.remove();

        userId="";
        userCode="";
        verifyCodes.clear();

        loginStep=0;
    }
}
