/*
 * Checks a server version code against the installed one, then downloads and launches a new
 * package. init must run before getInstance, which otherwise returns null. checkVersion stores the
 * listener that every later download event goes to. startDownload copies the response on a worker
 * thread into the external cache directory and posts progress, completion or the error to the main
 * thread through report, which drops events once release has cleared the listener. release also
 * sets the cancel flag that the copy loop reads between chunks, so a cancelled download neither
 * completes nor opens the installer.
 */
package brameza.commerce.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App updates: tells whether the server's version is newer than this one, downloads the new package with
 * progress, then opens it for installing. The listener hears on the main thread.
 */
public class UpdateManager {

    public interface UpdateListener {
        void onUpdateAvailable();

        void onDownloadComplete();

        void onProgress(int percent);

        void onError(String msg);
    }

    /**
     * Null until init; each init call replaces it.
     */
    private static UpdateManager instance;

    private final Context context;
    /**
     * Bound to the main looper, so every posted listener call runs on the UI thread, whichever
     * thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateListener listener;
    /**
     * Volatile because release writes it on the caller's thread while the download thread reads it
     * in its loop.
     */
    private volatile boolean cancelled;

    private UpdateManager(Context context) {
        // Keeping the application context lets this long-lived instance outlive any activity that
        // called init.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new UpdateManager(context);
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * False when there is no connectivity service, no active network or no connection, or when the
     * network is not Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Runs synchronously on the calling thread and fires only when the server code is strictly
     * greater: server 12 over installed 11 fires, while 11 over 11 stays silent.
     */
    public void checkVersion(int serverVersion, UpdateListener listener) {
        this.listener = listener;
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (serverVersion > installed) {
                listener.onUpdateAvailable();
            }
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(e.getMessage());
        }
    }

    public void startDownload(final String url) {
        // Cleared first so that a release left over from an earlier download does not abort this
        // one.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fixed name, so each download overwrites the previous file.
                File apk = new File(context.getExternalCacheDir(), "xuepay.apk");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Worked in long: at 30,000,000 of 40,000,000 bytes, done*100 would
                            // overflow an int, but in long it gives 3,000,000,000 / 40,000,000 =
                            // 75. An unknown length (-1) reports 0 throughout.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            handler.post(() -> report(l -> l.onProgress(percent)));
                        }
                    }
                    // A cancelled download stops here, so the partial file stays and no installer
                    // opens.
                    if (!cancelled) {
                        handler.post(() -> {
                            report(UpdateListener::onDownloadComplete);
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            // from Android 7 a file link may not leave the app: the installer reads the package through the provider
                            Uri data = Build.VERSION.SDK_INT >= 24
                                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
                            install.setDataAndType(data, "application/vnd.android.package-archive");
                            // NEW_TASK is needed to start an activity from the application
                            // context; the read grant lets the installer open the provider URI.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(install);
                        });
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text null, so this path never
                    // passes null to onError.
                    handler.post(() -> report(l -> l.onError(String.valueOf(e.getMessage()))));
                }
            }
        }).start();
    }

    /**
     * Events posted after release, or before any checkVersion, find no listener and are dropped.
     */
    private void report(java.util.function.Consumer<UpdateListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }

    /** Stops a running download and forgets the listener. */
    public void release() {
        cancelled = true;
        listener = null;
    }
}
