/*
 * Base for compound controls. Both constructors store the context, fetch a LayoutInflater and call
 * the subclass's init, except in the layout editor.
 */
package brameza.commerce.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseControl extends LinearLayout {
    protected LayoutInflater inflater;
    protected Context context;

    public BaseControl(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!isInEditMode())
            init();
    }

    public BaseControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!isInEditMode())
            init();
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers run.
     */
    protected abstract void init();
}
