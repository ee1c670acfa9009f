/*
 * Loads and holds the current school's profile and app list from the campus and portal servers,
 * and tells registered callbacks about each result. init or setSchoolId calls loadSchoolConfig. On
 * success it saves the profile, copies the login-screen settings into preferences, points
 * ApiConfig at the school's addresses and notifies types 6, 7 and 10. Only then does it call
 * loadApps, which needs the new school id. getVersionInfo is separate and answers only the
 * callback it is given.
 */
package brameza.commerce.session;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AppBean;
import brameza.commerce.model.SchoolProfileModel;
import brameza.commerce.model.VersionBean;
import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.SignUtils;
import brameza.commerce.utils.StringUtils2;

/**
 * The school's profile from the campus server (with the addresses of its portal, pay gateway and IDS sign-in, which
 * it hands on, and its login screen's settings) and its apps. Registered callbacks hear of each load: type 6 the
 * school config (status 0 loaded, 1 refused, 2 network error), then 7 (theme) and 10 (language switch); type 0 and
 * then 5 the apps.
 */
public class AppConfig2 {

    private static final AppConfig2 instance = new AppConfig2();

    /** The current school's profile, never null. */
    public SchoolProfileModel schoolProfile = new SchoolProfileModel((android.os.Parcel) null);

    private final List<AppBean> apps = new ArrayList<>();
    /**
     * Copy-on-write, so notifyCallbacks iterates a snapshot. A callback that unregisters during
     * onResult causes no ConcurrentModificationException, and the change takes effect from the
     * next notification.
     */
    private final List<ResultCallback> callbacks = new CopyOnWriteArrayList<>();

    public static AppConfig2 getInstance() {
        return instance;
    }

    /** Starts with the stored profile and loads the chosen school's (else defaultSchoolId's) config. */
    public void init(String defaultSchoolId) {
        // The stored profile stays in use until a network load succeeds, and it is kept if the
        // load fails.
        schoolProfile = SchoolProfileModel.load();
        // A school id chosen and stored in preferences wins; an empty stored id falls back to
        // defaultSchoolId.
        String schoolId = PreferenceUtils.getString("School_id");
        loadSchoolConfig(StringUtils2.isEmpty(schoolId) ? defaultSchoolId : schoolId);
    }

    public void registerCallback(ResultCallback callback) {
        // Registering the same callback twice is ignored, so it hears each result once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(ResultCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * This and the other add/remove pairs are aliases of registerCallback and unregisterCallback.
     */
    public void addCallback(ResultCallback callback) {
        registerCallback(callback);
    }

    public void removeCallback(ResultCallback callback) {
        unregisterCallback(callback);
    }

    public void addListener(ResultCallback callback) {
        registerCallback(callback);
    }

    public void removeListener(ResultCallback callback) {
        unregisterCallback(callback);
    }

    private void notifyCallbacks(int type, int status, Object data) {
        for (ResultCallback callback : callbacks) {
            callback.onResult(type, status, data);
        }
    }

    public void setSchoolId(String schoolId) {
        loadSchoolConfig(schoolId);
    }

    /** Loads the school's config (campus API 3), keeps it, hands on its addresses, then loads the apps. */
    public void loadSchoolConfig(String schoolId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("schoolId", schoolId);
        ApiRequests.postString(3, ApiConfig.getApiUrl(3), SignUtils.sign(params), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // A missing reply, a retcode other than "0" or a missing data object counts as
                // refused. It is reported as status 1 with the server's retmsg, or with an empty
                // message when there is no reply. The profile then stays as it was and no apps are
                // loaded.
                if (json == null || !"0".equals(json.optString("retcode")) || json.optJSONObject("data") == null) {
                    notifyCallbacks(6, 1, json == null ? "" : json.optString("retmsg"));
                    return;
                }
                schoolProfile = new SchoolProfileModel(json.optJSONObject("data"));
                schoolProfile.save();
                // The login screen's settings (com.brameza.xuepay.ui.LoginActivity reads them) are the school's.
                for (String key : new String[]{"login_type", "login_casurl", "account_hint", "login_logo", "login_bg"}) {
                    PreferenceUtils.putString(key, json.optJSONObject("data").optString(key));
                }
                applyAddresses(schoolProfile);
                notifyCallbacks(6, 0, schoolProfile);
                notifyCallbacks(7, 0, schoolProfile);
                notifyCallbacks(10, 0, schoolProfile);
                loadApps();
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures use status 2, unlike refusals, and String.valueOf turns a null
                // message into "null".
                notifyCallbacks(6, 2, String.valueOf(error.getMessage()));
            }
        });
    }

    private static void applyAddresses(SchoolProfileModel profile) {
        // Empty values leave in place the address set earlier, by AppConfig.setServerUrl or by a
        // previous school.
        if (!StringUtils2.isEmpty(profile.getH5Url())) {
            ApiConfig.setPortalUrl(profile.getH5Url());
        }
        if (!StringUtils2.isEmpty(profile.getPayBaseUrl())) {
            ApiConfig.setGatewayUrl(profile.getPayBaseUrl());
        }
        if (!StringUtils2.isEmpty(profile.getPayUrl())) {
            ApiConfig.setMobileOperatorPath(profile.getPayUrl());
        }
        if (!StringUtils2.isEmpty(profile.getPayMobileUrl())) {
            ApiConfig.setMobilePayPath(profile.getPayMobileUrl());
        }
        // Unlike the other addresses, the websocket address is set even when it is empty.
        ApiConfig.setWebsocketUrl(profile.getWebsocketUrl());
        // The school's IDS sign-in server and app id, as WebLoginActivity and LoginController.logoutIds read them.
        if (!StringUtils2.isEmpty(profile.getSsoUrl())) {
            // Stored as one string, so SSO address A and key K give A&K.
            PreferenceUtils.putString("IDS", profile.getSsoUrl() + "&" + profile.getSsoKey());
        }
    }

    public void refresh() {
        reloadConfig();
    }

    public void reloadConfig() {
        // Reloads the school whose id is in the current profile, which is the stored profile until
        // a load succeeds.
        loadSchoolConfig(schoolProfile.getSchoolId());
    }

    /** The school's apps (portal NoBase/TPGetAppList). */
    private void loadApps() {
        HashMap<String, String> params = new HashMap<>();
        params.put("schoolid", schoolProfile.getSchoolId());
        params.put("sno", UserSessionManager.getInstance().getCurrentUser().getUserSno());
        ApiRequests.postString(24, ApiConfig.getPortalApiUrl(24), params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // A reply without an "Obj" array is a refusal (status 1 with the server's Msg),
                // and the previous app list is kept.
                JSONArray list = json == null ? null : json.optJSONArray("Obj");
                if (list == null) {
                    notifyCallbacks(0, 1, json == null ? "" : json.optString("Msg"));
                    return;
                }
                // The same list object is cleared and refilled, so references taken from getApps
                // or from earlier callbacks see the new apps.
                apps.clear();
                for (int i = 0; i < list.length(); i++) {
                    apps.add(new AppBean(list.optJSONObject(i)));
                }
                // Types 0 and 5 both receive the live list, not a copy.
                notifyCallbacks(0, 0, apps);
                notifyCallbacks(5, 0, apps);
            }

            @Override
            public void onError(VolleyError error) {
                notifyCallbacks(0, 2, String.valueOf(error.getMessage()));
            }
        });
    }

    public List<AppBean> getApps() {
        return apps;
    }

    /** The latest app version (campus API 2), as (0, 0, VersionBean) or (0, 1, message). */
    public void getVersionInfo(final ResultCallback callback) {
        // Unlike the school load, refusals and network errors both come back as status 1, and only
        // the given callback hears the result.
        ApiRequests.postString(2, ApiConfig.getApiUrl(2), SignUtils.sign(new HashMap<String, String>()), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json != null && "0".equals(json.optString("retcode")) && json.optJSONObject("data") != null) {
                    callback.onResult(0, 0, new Gson().fromJson(json.optJSONObject("data").toString(), VersionBean.class));
                } else {
                    callback.onResult(0, 1, json == null ? "" : json.optString("retmsg"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onResult(0, 1, String.valueOf(error.getMessage()));
            }
        });
    }

    /** Background image of the pay QR code: the school's pay-code address. */
    public String getQrBackUrl() {
        return schoolProfile.getPayCodeUrl();
    }
}
