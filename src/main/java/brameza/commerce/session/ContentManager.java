/*
 * Fetches portal lists for the home and message tabs through one shared helper. Each public loader
 * passes load a portal URL, its parameters and a Rows reader. load posts the request, checks
 * IsSucceed, hands the Obj array to the reader and reports (0, 0, list) or (0, 1, message) to the
 * caller's callback. Adverts and news are also kept in fields that are cleared before each reload
 * and by clear, which also drops the cached home rows.
 */
package brameza.commerce.session;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AdvertInfo;
import brameza.commerce.model.HomeContentInfo;
import brameza.commerce.model.NewsItemModel;
import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.utils.PreferenceUtils;

/**
 * Portal content of the home and message tabs: pages of home content (the rows are kept under "Messagerows"),
 * adverts in display order and the message tab's news pages. Results come as (0, 0, list) or (0, 1, message).
 */
public class ContentManager {

    private static final ContentManager instance = new ContentManager();

    private final List<AdvertInfo> adverts = new ArrayList<>();
    private final List<NewsItemModel> news = new ArrayList<>();

    public static ContentManager getInstance() {
        return instance;
    }

    /** Page pageNo (from 1) of the home content. */
    public void loadPage(int pageNo, final ResultCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNo));
        // The page size is fixed at 10 rows.
        map.put("rows", "10");
        load(ApiConfig.getPortalApiUrl(21), map, callback, new Rows() {
            @Override
            public Object read(JSONArray rows) throws Exception {
                // The raw rows are cached before parsing, so they are stored even if a later row
                // fails. Each call overwrites the previous page's rows.
                PreferenceUtils.putString("Messagerows", rows.toString());
                List<HomeContentInfo> infos = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    // getJSONObject throws on an entry that is not an object; load catches it and
                    // reports status 1 with the exception's message.
                    infos.add(new HomeContentInfo(rows.getJSONObject(i)));
                }
                return infos;
            }
        });
    }

    public void loadAdverts(final ResultCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "1");
        load(ApiConfig.getPortalApiUrl(81), map, callback, new Rows() {
            @Override
            public Object read(JSONArray rows) {
                adverts.clear();
                Gson gson = new Gson();
                for (int i = 0; i < rows.length(); i++) {
                    adverts.add(gson.fromJson(rows.optJSONObject(i).toString(), AdvertInfo.class));
                }
                // The sort uses AdvertInfo's own ordering, so AdvertInfo has to stay Comparable.
                Collections.sort(adverts);
                // A copy is returned, so the caller's list does not change when the next load
                // clears the field.
                return new ArrayList<>(adverts);
            }
        });
    }

    public void loadNews(final ResultCallback callback) {
        load(ApiConfig.getPortalApiUrl(25), new HashMap<String, String>(), callback, new Rows() {
            @Override
            public Object read(JSONArray rows) {
                news.clear();
                for (int i = 0; i < rows.length(); i++) {
                    news.add(new NewsItemModel(rows.optJSONObject(i)));
                }
                return new ArrayList<>(news);
            }
        });
    }

    public void clear() {
        adverts.clear();
        news.clear();
        PreferenceUtils.remove("Messagerows");
    }

    private interface Rows {
        Object read(JSONArray rows) throws Exception;
    }

    /** Posts to a portal list endpoint; its "Obj" array is read into the result. */
    private void load(String url, Map<String, String> map, final ResultCallback callback, final Rows rows) {
        ApiRequests.postString(0, url, map, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // A missing reply, or an IsSucceed that is missing or false, is a refusal
                    // reported with the server's Msg.
                    if (json != null && json.optBoolean("IsSucceed")) {
                        // getJSONArray throws when Obj is missing even though IsSucceed is true.
                        // That, and any exception from the reader, ends in the catch below as
                        // status 1.
                        callback.onResult(0, 0, rows.read(json.getJSONArray("Obj")));
                    } else {
                        callback.onResult(0, 1, json == null ? "" : json.optString("Msg"));
                    }
                } catch (Exception e) {
                    callback.onResult(0, 1, e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors also use status 1, so callers cannot tell them from refusals by
                // status.
                callback.onResult(0, 1, String.valueOf(error.getMessage()));
            }
        });
    }
}
