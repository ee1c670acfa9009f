package brameza.commerce.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import brameza.commerce.component.AlphabetBar;

/**
 * The school list's letter index: an AlphabetBar showing the letters the list has, hidden while it has none.
 */
public class IndexView extends AlphabetBar {

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexes(List<String> indexes) {
        setData(indexes.toArray(new String[0]));
        // INVISIBLE keeps the bar's space in the layout, so the list does not shift when letters
        // appear.
        setVisibility(indexes.isEmpty() ? INVISIBLE : VISIBLE);
        invalidate();
    }

    public void setOnIndexSelectedListener(OnTouchingLetterChangedListener listener) {
        setOnTouchingLetterChangedListener(listener);
    }
}
