/*
 * Progress dialog with a custom layout whose spinner and text take the app theme color. The
 * constructor reads the color. onCreate runs when the dialog is first shown; it inflates the
 * layout, sets the window animation and builds the indeterminate circular drawable.
 */
package brameza.commerce.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameza.xuepay.support.DensityUtils;

import brameza.commerce.R;

public class LoadingDialog extends ProgressDialog {


    @ColorInt
    private int themeColor;

    public LoadingDialog(Context context) {
        super(context, R.style.SystemLoadingDialog);
        // The back key cancels the dialog, but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        themeColor = ContextCompat.getColor(context, R.color.app_theme_color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress_dialog);
        Window window = getWindow();
        window.setWindowAnimations(R.style.SystemLoadingDialogAnim);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        int tempThemeColor = themeColor;
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setColorSchemeColors(tempThemeColor);
        circularProgressDrawable.setArrowEnabled(false);
        // The stroke is 4dp converted to pixels, so the ring keeps the same physical thickness
        // across screen densities.
        circularProgressDrawable.setStrokeWidth(DensityUtils.dpToPx(4.0F));
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(circularProgressDrawable);
        // The message text uses the same theme color as the spinner.
        TextView textView = (TextView) findViewById(R.id.text);
        textView.setTextColor(tempThemeColor);
    }
}
