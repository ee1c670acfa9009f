/*
 * Implements the byte store on Android SharedPreferences. Each store name maps to its own private
 * preferences file, and each entry is kept as a hex string that load decodes back into bytes.
 */
package brameza.commerce.domian;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import okio.ByteString;

public class PreferencesKeyValueStore
        implements KeyValueStore {
    private Context context;

    public PreferencesKeyValueStore(Context context) {
        this.context = context;
    }

    // Stores the bytes as a hex string
    @Override
    public void save(String name, String key, byte[] data) {
        getPrefs(name).edit().putString(key, ByteString.of(data).hex()).apply();
    }

    @Override
    public boolean contains(String name, String key) {
        // An entry counts as present only if the name and key are non-empty and the stored string
        // is non-empty, so a value saved from an empty array (hex "") reports false.
        return (!TextUtils.isEmpty(name))
                && (!TextUtils.isEmpty(key))
                && (getPrefs(name).contains(key))
                && (!getPrefs(name).getString(key, "").isEmpty());
    }

    @Override
    public byte[] load(String name, String key) {
        // A missing key reads as "", which decodes to an empty array rather than null.
        return ByteString.decodeHex(getPrefs(name).getString(key, "")).toByteArray();
    }

    @Override
    public void remove(String name, String key) {
        getPrefs(name).edit().remove(key).apply();
    }

    private SharedPreferences getPrefs(String name) {
        // Mode 0 is MODE_PRIVATE; for example, the name "cards" opens the file "xp_gesture_cards".
        return this.context.getSharedPreferences("xp_gesture_" + name, 0);
    }

}
