/*
 * Starts the app as a user would. The splash screen, after three seconds of looper time, starts
 * MainActivity and finishes. The main screen is then built from that intent and checked for a
 * shown, selected home tab. show lays the screen out at 480 by 800, prints every visible text and
 * saves a drawing of the screen as a PNG. One StandInServer on port 8089 serves the whole class.
 */
package brameza.commerce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameza.xuepay.ui.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;
import server.StandInServer;

/**
 * Starts the app as the README's start command does: the launcher, then the main screen, whose texts
 * are printed and whose picture goes to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = XuePayApplication.class)
public class SplashActivityTest {

    private static StandInServer server;

    /** The stand-in server at the setting's address, up before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The server uses a fixed port and is started once for every test in the class, before any
        // activity is built.
        server = new StandInServer(8089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startShowsMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time lets the splash screen's delayed start of the next
        // screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the intent the splash screen sent, so that intent's extras
        // reach it as they would in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View home = main.findViewById(R.id.main_tab_home);
        assertTrue(home.isShown());
        assertTrue(home.isSelected());
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The EXACTLY specs force the decor view to 480 by 800 whatever its layout params say;
        // layout then places it at the origin.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        System.out.println("Main screen:");
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The class's native graphics mode is what makes this draw produce real pixels in the
        // bitmap.
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-screen.png");
    }

    private static void printTexts(View view) {
        // Only visible TextViews with non-empty text are printed. Buttons and EditTexts count too,
        // because they extend TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // A depth-first walk over every child, so nested texts print in the order of the view
        // tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
