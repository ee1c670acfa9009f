package brameza.commerce.views.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only when told to (e.g. by its tabs), not by a swipe.
 */
public class NonScrollableViewPager extends ViewPager {

    public NonScrollableViewPager(Context context) {
        super(context);
    }

    public NonScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pager never intercepts, so touches go to the page's children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swipes are dropped, so only setCurrentItem, for example from the tabs, changes the page.
        return false;
    }
}
