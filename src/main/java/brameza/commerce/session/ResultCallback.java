package brameza.commerce.session;

/**
 * Result of an asynchronous call: what was asked (or 0), its status (0 for success) and the data or message.
 */
public interface ResultCallback {
    /**
     * code is the request (0 when not named). status 0 is success; any other status carries a
     * message in data.
     */
    void onResult(int code, int status, Object data);
}
