package brameza.commerce.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import brameza.commerce.R;

/**
 * 所有界面的基础类: the app's theme colour on the status bar, and a shortcut to open a screen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older systems keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            // Called during onCreate, before the subclass's own onCreate body, so an override must
            // not depend on fields set there.
            if (useSystemStatusBar()) {
                getWindow().setStatusBarColor(getPrimaryColor());
            } else {
                // The screen draws its own bar: content goes under a transparent status bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Whether the status bar keeps the system's place, coloured with the theme colour.
     */
    protected boolean useSystemStatusBar() {
        return true;
    }

    public int getPrimaryColor() {
        return ContextCompat.getColor(this, R.color.app_theme_color);
    }

    public void startActivity(Class<?> activityClass) {
        // Opens the screen in the current task, with no extras.
        startActivity(new Intent(this, activityClass));
    }
}
