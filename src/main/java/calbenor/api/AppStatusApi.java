package calbenor.api;

import java.util.HashMap;
import java.util.Map;

import brameza.commerce.application.XuePayApplication;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.PreferenceStore;

/**
 * The wallet server's view of the card applet on this phone's secure element (the SE id the card
 * screen stored): its status, and opening or deleting the card.
 */
public class AppStatusApi {

    private static AppStatusApi instance;

    public static AppStatusApi getInstance() {
        if (instance == null) {
            instance = new AppStatusApi();
        }
        return instance;
    }

    /** obj.obj.status: "0" when the card is not opened on this SE. */
    public void queryStatus(String aid, ResultCallback callback) {
        ApiClient.getInstance().post("queryStatus", params(aid), callback);
    }

    /** Opens ("add") or deletes ("del") the card on this SE for the student certNo. */
    public void changeStatus(String aid, String addOrDel, String certNo, ResultCallback callback) {
        Map<String, String> params = params(aid);
        params.put("addOrDel", addOrDel);
        params.put("certNo", certNo);
        // Goes through ApiClient.post, so the token is added and code "0" means success.
        ApiClient.getInstance().post("changeStatus", params, callback);
    }

    private Map<String, String> params(String aid) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        // The SE id stored under "seid" in the "login" store; String.valueOf turns a null into the
        // text "null".
        params.put("seid", String.valueOf(new PreferenceStore(XuePayApplication.getInstance2(), "login").getString("seid")));
        return params;
    }
}
