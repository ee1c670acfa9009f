/*
 * Reads and applies the app's language. getLanguage gives the stored choice or derives one from
 * the system locale, and isChinese and applyLanguage build on it. setLanguage stores a choice and
 * applies it at once.
 */
package brameza.commerce.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import brameza.commerce.application.XuePayApplication;

/**
 * The app's language ("zh" or "en"), kept under "language"; until one is chosen the system's.
 */
public class LanguageUtils {

    private static final LanguageUtils instance = new LanguageUtils();

    public static LanguageUtils getInstance() {
        return instance;
    }

    public String getLanguage() {
        String language = PreferenceUtils.getString("language");
        if (StringUtils2.isEmpty(language)) {
            // Any system language other than Chinese falls back to English, so a German phone
            // gives "en".
            language = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
        }
        return language;
    }

    public boolean isChinese() {
        return getLanguage().equals("zh");
    }

    public void setLanguage(String language) {
        PreferenceUtils.putString("language", language);
        applyLanguage();
    }

    /** Sets the app's resources to the chosen language. */
    public void applyLanguage() {
        Resources resources = XuePayApplication.getInstance().getResources();
        Configuration config = resources.getConfiguration();
        // Only the exact value "zh" selects Simplified Chinese; anything else stored gives
        // English.
        config.setLocale(isChinese() ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
