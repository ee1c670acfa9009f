package brameza.commerce.session;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Test support for the session core: a stand-in server on a free port that the app points at, fresh
 * session singletons for each test's application, waiting for replies on the main looper, and signing
 * in on the portal's page as the web view does.
 */
public class SessionTestSupport {

    public static StandInServer start() throws Exception {
        // ButterKnife re-enables clicks from a task on the clicked view's looper; a test that ended right
        // after a click leaves its static switch off for the next one.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // Each singleton gets a fresh instance, so no session from an earlier test's application
        // carries over. AppConfig2 and ContentManager keep theirs.
        for (Class<?> type : new Class<?>[]{UserSessionManager.class, LoginController.class, BarCodeManager.class}) {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, constructor.newInstance());
        }
        // Port 0 gives a free port each time; AppConfig points the app at it.
        StandInServer server = new StandInServer(0);
        AppConfig.setServerUrl(server.url());
        return server;
    }

    /** Runs the main looper until done (at most about ten seconds); true if done. */
    public static boolean idleUntil(BooleanSupplier done) {
        // 400 passes × 25 ms is about 10 s. done is checked before each pass, so an already met
        // condition costs no sleep.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }

    /** Loads the school's config, then signs in on the portal page and hands the redirect to the app. */
    public static int signIn(StandInServer server, String sno, String password) throws IOException {
        boolean[] loaded = {false};
        // |= keeps the flag true once the school config (type 6, status 0) has answered.
        ResultCallback callback = (type, status, data) -> loaded[0] |= type == 6 && status == 0;
        AppConfig2.getInstance().registerCallback(callback);
        AppConfig2.getInstance().loadSchoolConfig("9910386");
        idleUntil(() -> loaded[0]);
        AppConfig2.getInstance().unregisterCallback(callback);
        return LoginController.getInstance().handleLoginUrl(postForm(server.url() + "PPage/Login", "sno=" + sno + "&password=" + password));
    }

    /** POSTs a form without following redirects; the Location of a redirect, else the body. */
    public static String postForm(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed: a login answers with a Location holding the app's json=
        // address, not a page to load.
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Only 302 counts as a redirect. Error statuses make getInputStream throw an IOException.
        if (connection.getResponseCode() == 302) {
            return connection.getHeaderField("Location");
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
