package brameza.commerce.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Start-up crash handler: an uncaught exception is saved under "crash" in the "crash" store (read back at the
 * next start) before the previous handler takes it.
 */
public class Initializer implements Thread.UncaughtExceptionHandler {

    private static final Initializer instance = new Initializer();

    private Context context;
    private String tag;
    private Thread.UncaughtExceptionHandler previous;

    public static Initializer getInstance() {
        return instance;
    }

    public void init(Context context, String tag) {
        // Keeps the application context, so this long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        this.tag = tag;
        // Without this check, calling init twice would make the handler chain to itself and loop
        // forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        // Stored as the tag followed directly by the trace, e.g. "A" and "B" give "AB". It is
        // saved before passing on, since the previous handler may end the process.
        new PreferenceStore(context, "crash").putString("crash", tag + trace);
        if (previous != null) {
            // With no previous handler, the exception goes no further.
            previous.uncaughtException(thread, e);
        }
    }
}
