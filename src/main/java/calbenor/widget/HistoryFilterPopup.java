package calbenor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import brameza.commerce.R;

/**
 * Drop-down of the bill list's periods (last month, last three months, last twenty days, all); a
 * choice goes to the listener.
 */
public class HistoryFilterPopup extends PopupWindow {

    public HistoryFilterPopup(Activity activity, View.OnClickListener listener, int width, int height) {
        // No parent root, since the popup is not in a view hierarchy; its size comes from the
        // caller.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_history_filter, null), width, height);
        // Android versions before Marshmallow need a background for outside touches to dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        View content = getContentView();
        // All four period rows share one listener, which tells them apart by view id.
        for (int id : new int[]{R.id.tv_last_month, R.id.tv_last_three_month, R.id.tv_last_twenty, R.id.tv_all_history}) {
            content.findViewById(id).setOnClickListener(listener);
        }
    }
}
