/*
 * Static setters that write user identity and chat fields as strings into PrefsHelper's shared
 * preferences file under fixed keys, using the application object as the context.
 */
package brameza.commerce.domian;

import brameza.commerce.application.XuePayApplication;

/**
 * 用于保存用户信息，SharedPreferences类的应用
 */
public class UserPrefs extends PrefsHelper {
    /**
     * Resolved once when the class loads and used by every setter; the commit result of each save
     * is discarded.
     */
    public static final XuePayApplication app = XuePayApplication.getInstance2();

    public static void setUserId(final String value) {
        saveString(app, "UserId", value);
    }

    public static void setUserPic(final String value) {
        saveString(app, "UserPic", value);
    }

    public static void setUserName(final String value) {
        saveString(app, "UserName", value);
    }

    public static void setUserChatId(final String value) {
        saveString(app, "UserChatId", value);
    }

    public static void setChatUserNick(final String value) {
        saveString(app, "ChatUserNick", value);
    }
}
