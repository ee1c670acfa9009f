package brameza.commerce.session;

/**
 * Data of the signed-in session that is cached in memory; a new login starts from an empty cache.
 */
public class SessionCache {

    public static void reset() {
        // Call before the new user's data loads, or the old session's lists show through.
        ContentManager.getInstance().clear();
        BarCodeManager.getInstance().resetLists();
    }
}
