package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for RichText (com.zzhoujay.richtext): shows HTML in a TextView through Html.fromHtml; images are not fetched. */
public class RichText {

    public static boolean debugMode;

    private static final Map<String, Spanned> CACHE = new HashMap<>();

    /** Images are not fetched, so no disk cache is made. */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfigBuild(source);
    }

    public static void recycle() {
        CACHE.clear();
    }

    /** Settings of one show, ended by into(TextView). */
    public static class RichTextConfigBuild {
        private final String source;
        private CacheType cacheType;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Fixes image sizes in the real library; there are no images here. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            return this;
        }

        public RichTextConfigBuild cache(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public void into(TextView textView) {
            Spanned text = cacheType == CacheType.all ? CACHE.get(source) : null;
            if (text == null) {
                text = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
                if (cacheType == CacheType.all) {
                    CACHE.put(source, text);
                }
            }
            textView.setText(text);
        }
    }
}
