/*
 * Gives static access to one private preference file, and init must set it before any other call,
 * or every method meets a null prefs. Every write commits synchronously before returning. Reads
 * turn any stored type into text. Parcel records are stored as Base64 text of their marshalled
 * bytes and come back as a fresh Parcel set to its start.
 */
package brameza.commerce.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one preference store. Callers reach it under several names: get/getString, put/putString/writeString,
 * and for Parcel records writeParcel/putParcel/saveParcel/save with readParcel/getParcel/load; a Parcel is kept
 * as its marshalled bytes in Base64.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is used, so the store holds no reference to the Activity that
        // was passed in.
        prefs = context.getApplicationContext().getSharedPreferences("xuepay_prefs", Context.MODE_PRIVATE);
    }

    /** The stored value as text, "" when absent. */
    public static String getString(String key) {
        // Reading through getAll lets an int or boolean value come back as text. For example,
        // put("n", 5) then getString("n") gives "5".
        Object value = prefs.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static Object getValue(String key) {
        return getString(key);
    }

    public static boolean getBoolean(String key) {
        Object value = prefs.getAll().get(key);
        // A missing key gives String.valueOf(null), which is "null" and parses to false. A stored
        // string "TRUE" parses to true.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void writeString(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public static void removeParcel(String key) {
        remove(key);
    }

    public static void writeParcel(String key, Parcel parcel) {
        putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
    }

    public static void putParcel(String key, Parcel parcel) {
        writeParcel(key, parcel);
    }

    public static void saveParcel(String key, Parcel parcel) {
        writeParcel(key, parcel);
    }

    public static void save(String key, Parcel parcel) {
        writeParcel(key, parcel);
    }

    /** The stored record, read from its start; null when absent. */
    public static Parcel readParcel(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        // NO_WRAP matches the encoding writeParcel used.
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is reset for the reader.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static Parcel getParcel(String key) {
        return readParcel(key);
    }

    public static Parcel load(String key) {
        return readParcel(key);
    }

    /** The stored text as a JSON object; null when absent or not JSON. */
    public static JSONObject getJson(String key) {
        try {
            // A missing key gives "", which is not JSON, so the result is null. A value stored as
            // int or boolean makes getString throw ClassCastException, which also gives null.
            return new JSONObject(prefs.getString(key, ""));
        } catch (JSONException | ClassCastException e) {
            return null;
        }
    }
}
