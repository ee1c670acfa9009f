/*
 * Singleton holding the face service base URL and the last access token. It builds the
 * client-credentials token request for FaceClient and the face match URL that carries that token.
 */
package brameza.commerce.baiduai;

import android.content.Context;

import brameza.commerce.baiduai.model.AccessToken;
import brameza.commerce.baiduai.utils.FaceClient;

public class BaiduAiManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile BaiduAiManager instance;

    private String accessToken;

    /** Face API server; the app's server setting replaces it at start. */
    private String serverUrl = "https://aip.baidubce.com/";

    private BaiduAiManager() {}

    public static BaiduAiManager getInstance() {
        if (instance == null) {
            synchronized (BaiduAiManager.class) {
                if (instance == null) {
                    instance = new BaiduAiManager();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        FaceClient.getInstance().init();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** The face match call, with the access token last issued. */
    public String getMatchUrl() {
        // Before setAccessToken is called, accessToken is null and the query ends in
        // "access_token=null".
        return serverUrl + "rest/2.0/face/v2/match?access_token=" + accessToken;
    }

    public void requestAccessToken(FaceCallback<AccessToken> callback, String apiKey, String apiSecrect) {
        // Form body for the OAuth client-credentials grant, posted to the token endpoint under
        // serverUrl.
        String body = "client_id=" + apiKey + "&client_secret=" + apiSecrect + "&grant_type=client_credentials";
        FaceClient.getInstance().requestToken(callback, serverUrl + "oauth/2.0/token", body);
    }
}
