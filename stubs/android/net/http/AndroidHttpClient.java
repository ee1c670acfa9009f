// Stand-in for android.net.http.AndroidHttpClient (gone from current Android): an Apache HttpClient with the
// given user agent, from the served httpclient.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class AndroidHttpClient extends DefaultHttpClient {

    /**
     * Only the user agent is set here; Android's also sets timeouts.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        return client;
    }
}
