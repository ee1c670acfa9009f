package net.android.tools.afinal.http;

import okhttp3.FormBody;

/** Stand-in for afinal's AjaxParams (repackaged here): form fields of a post; null keys or values are left out. */
public class AjaxParams {

    private final FormBody.Builder form = new FormBody.Builder();

    public void put(String key, String value) {
        if (key != null && value != null) {
            form.add(key, value);
        }
    }

    /**
     * This stub gives an OkHttp form body, where afinal gives an HttpEntity, and it has no way to
     * put a file.
     */
    public FormBody getEntity() {
        return form.build();
    }
}
