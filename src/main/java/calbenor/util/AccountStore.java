/*
 * Keeps named lists of account strings in the private "account_store" preferences file, each list
 * saved as one JSON array string under its name. init must run before save or load, because both
 * use the static prefs that init sets.
 */
package calbenor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists of the user's card accounts, kept by name as JSON arrays.
 */
public class AccountStore {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account_store", Context.MODE_PRIVATE);
    }

    public static void save(String name, List<String> accounts) {
        // commit writes synchronously, so a load right after save sees the new list.
        prefs.edit().putString(name, new JSONArray(accounts).toString()).commit();
    }

    public static List<String> load(String name) {
        List<String> accounts = new ArrayList<>();
        try {
            // A name that was never saved reads as "[]", giving an empty list; text that is not a
            // JSON array ends in the catch, and whatever was read before the error is returned.
            JSONArray array = new JSONArray(prefs.getString(name, "[]"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accounts;
    }
}
