/*
 * Seek bar that ignores touch input. onTouchEvent returns false for every event, so dragging never
 * moves the thumb and the gesture is not consumed.
 */
package brameza.commerce.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 不可拖拽的进度条
 *
 */
public class UnDragSeekBar extends SeekBar {
    public UnDragSeekBar(Context context) {
        super(context);
    }

    public UnDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public UnDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /**
     * Returning false without calling super drops the event here, which leaves it for parent views
     * to handle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
