/*
 * An edit text that drops focus when back is released while the keyboard is showing, then lets the
 * back key carry on as usual.
 */
package brameza.commerce.views.select_school;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class SchoolSearchView extends AppCompatEditText {

    public SchoolSearchView(Context context) {
        this(context, null);
    }

    public SchoolSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the release of back is handled, so the press and all other keys take the normal path.
     */
    @Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            super.onKeyPreIme(keyCode, event);
            // Returning false leaves the event unconsumed, so the keyboard still closes after
            // clearFocus has run.
            return false;
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
