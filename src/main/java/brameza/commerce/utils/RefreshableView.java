/*
 * Detects a downward drag longer than 80 dp and calls the listener when the finger lifts.
 * onInterceptTouchEvent watches touches bound for children and takes the gesture over once the
 * drag passes the threshold. From then on onTouchEvent receives the rest and fires onRefresh on
 * release.
 */
package brameza.commerce.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A layout that asks its listener to refresh when it is pulled down by at least 80 dp.
 */
public class RefreshableView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    private RefreshListener listener;
    private float downY;
    /**
     * Converts 80 dp to pixels with the screen density. For example, at density 2.0 that is 160
     * px.
     */
    private final float pullDistance = 80 * getResources().getDisplayMetrics().density;

    public RefreshableView(Context context) {
        super(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > pullDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > pullDistance && listener != null) {
            listener.onRefresh(this);
        }
        // Returning true keeps the rest of the gesture coming to this view, so ACTION_UP arrives
        // here.
        return true;
    }
}
