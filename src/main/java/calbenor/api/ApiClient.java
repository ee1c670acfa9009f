package calbenor.api;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.session.UserSessionManager;

/**
 * Client of the wallet server (answers {code, msg, obj}): the wallet's sign-in and the recharge. A
 * reply with code "0" comes back as status 0 with the whole reply, any other as status 1 with its
 * message.
 */
public class ApiClient {

    /**
     * Empty until setBaseUrl is called. Path is appended directly, so the URL must end with its
     * separator.
     */
    private static String baseUrl = "";
    private static ApiClient instance;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Signs the app's user in to the wallet; obj holds name, sno and the session's 3DES key sessionKey. */
    public void login(ResultCallback callback) {
        post("login", new HashMap<>(), callback);
    }

    /** The APDUs that load amount (yuan) onto the card that requestData (encrypted card files) describes. */
    public void getApduList(String amount, String requestData, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("requestData", requestData);
        post("getApduList", params, callback);
    }

    /** Reports the card files after the load; the server then takes tranAmt off the account. */
    public void confirmRecharge(String tranAmt, String statusWord, String payload, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tranAmt", tranAmt);
        params.put("statusWord", statusWord);
        params.put("payload", payload);
        post("confirmRecharge", params, callback);
    }

    void post(String path, Map<String, String> params, final ResultCallback callback) {
        // Every call adds the session token to params, changing the caller's map, so each call
        // passes a fresh one.
        params.put("token", UserSessionManager.getInstance().getAccessToken());
        ApiRequests.postString(0, baseUrl + path, params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null reply counts as a failure. So does any code but "0", including a missing
                // code, which optString reads as "".
                if (response != null && "0".equals(response.optString("code"))) {
                    callback.onResult(0, 0, response);
                } else {
                    callback.onResult(0, 1, response == null ? "服务器返回数据有误" : response.optString("msg"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network and HTTP failures also come back as status 1, with the error's text.
                callback.onResult(0, 1, "网络请求失败：" + error);
            }
        });
    }
}
