/*
 * Provides one shared observer of the external image store. Once started, it checks each changed
 * image's display name and passes the image's URI to the listener when the name contains
 * "screenshot" in any letter case. Callbacks run on the main thread through a main-looper Handler.
 */
package brameza.commerce.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the pay screen for screenshots: a new image whose name says it is a screenshot is reported to the
 * listener with its address.
 */
public class SessionMonitor extends ContentObserver {

    public interface SessionListener {
        void onTrigger(String token);
    }

    private static SessionMonitor instance;

    private final Context context;
    private SessionListener listener;

    private SessionMonitor(Context context) {
        super(new Handler(Looper.getMainLooper()));
        // Only the application context is kept, because the single instance outlives any screen
        // that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized SessionMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new SessionMonitor(context);
        }
        return instance;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Unregistering first means a repeated start never registers this observer twice.
        context.getContentResolver().unregisterContentObserver(this);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // A change without a URI, or one that arrives before a listener is set, is ignored.
        if (uri == null || listener == null) {
            return;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && cursor.getString(0).toLowerCase().contains("screenshot")) {
                listener.onTrigger(uri.toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
