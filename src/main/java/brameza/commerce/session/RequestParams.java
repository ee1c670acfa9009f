package brameza.commerce.session;

import android.net.Uri;

import brameza.commerce.model.UserMe;
import brameza.commerce.utils.LanguageUtils;

/**
 * The query string that portal pages get: the user's student number and token, the school and the language
 * ("sno=..&token=..&schoolid=..&lang=zh"). Screens ask for it under several names.
 */
public class RequestParams {

    public static String getQueryParams() {
        UserMe user = UserSessionManager.getInstance().getCurrentUser();
        // Each value is URL-encoded, but lang is added as is. E.g. sno "2020 01" becomes
        // "sno=2020%2001".
        return "sno=" + Uri.encode(user.getUserSno())
                + "&token=" + Uri.encode(UserSessionManager.getInstance().getAccessToken())
                + "&schoolid=" + Uri.encode(AppConfig2.getInstance().schoolProfile.getSchoolId())
                + "&lang=" + LanguageUtils.getInstance().getLanguage();
    }

    /**
     * This and the names below all return getQueryParams unchanged.
     */
    public static String getAppendParams() {
        return getQueryParams();
    }

    public static String buildQuery() {
        return getQueryParams();
    }

    public static String getRequestParams() {
        return getQueryParams();
    }

    public static String getDefaultParams() {
        return getQueryParams();
    }

    public static String toQueryString() {
        return getQueryParams();
    }
}
