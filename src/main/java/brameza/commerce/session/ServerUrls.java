package brameza.commerce.session;

import brameza.commerce.api.ApiConfig;

/**
 * Pages of the campus portal that screens open directly.
 */
public class ServerUrls {

    /** The portal's sign-in page, opened when the session has ended. */
    public static String getReloginUrl() {
        // The portal URL needs its trailing "/" for this join. A school's H5 address replaces it
        // once the school's config loads.
        return ApiConfig.getPortalUrl() + "PPage/Login";
    }
}
