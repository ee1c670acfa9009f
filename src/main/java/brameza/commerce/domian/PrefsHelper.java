package brameza.commerce.domian;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * 应用内配置文件名
     */
    public static String PREFS_NAME = "TrineaAndroidCommon";
    /**
     * @param context 上下文信息用来获取
     * @param key     key
     * @param value   value
     * @return 是否成功
     */
    public static boolean saveString(final Context context, final String key, final String value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);

        // commit writes synchronously and returns whether the write succeeded, unlike apply. The
        // calling thread waits for the disk.
        return editor.commit();
    }
}
