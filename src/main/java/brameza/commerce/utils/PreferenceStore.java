package brameza.commerce.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * A named preference file of text values; getString gives null for a missing key.
 */
public class PreferenceStore {

    private final SharedPreferences prefs;
    private final Context context;

    /**
     * Each file name is its own store; two instances on one name share the same data.
     */
    public PreferenceStore(Context context, String file) {
        prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        this.context = context;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // commit() writes before returning, on the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    /** The user's photo from the server, as the session saved it (ImageCache "ServerAvatarImage"); null if none. */
    public Bitmap getHeadImage() {
        // Read from the cache directory, which the system may clear; decodeFile then gives null.
        return BitmapFactory.decodeFile(new File(context.getCacheDir(), "ServerAvatarImage.png").getPath());
    }
}
