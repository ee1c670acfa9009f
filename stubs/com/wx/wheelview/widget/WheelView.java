// Stand-in for WheelView (com.wx.wheelview 1.3.x, not served): a ListView of wheelSize rows whose centre row is the selection.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private int wheelSize = 3;
    private boolean loop;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private BaseWheelAdapter<T> adapter;
    private List<T> data;
    private OnWheelItemSelectedListener<T> listener;
    private String extraText;
    private int extraTextMargin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // the row at the centre when the wheel comes to rest is the new selection
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    select(getFirstVisiblePosition() + wheelSize / 2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                refreshRows();
            }
        });
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        adapter.setData(data);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        extraTextMargin = margin;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        adapter.setLoop(loop);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Centres the item at this index of the data; the listener hears of it half a second later, as in the library. */
    @Override
    public void setSelection(final int index) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = data.size();
                int position = loop ? Integer.MAX_VALUE / 2 / size * size + index : index;
                WheelView.super.setSelection(Math.max(position - wheelSize / 2, 0));
                select(position);
            }
        }, 500);
    }

    private void select(int position) {
        int selection = Math.floorMod(position, data.size());
        refreshRows();
        if (listener != null) {
            listener.onItemSelected(selection, data.get(selection));
        }
    }

    private void refreshRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            boolean centre = i == wheelSize / 2;
            int color = centre ? style.selectedTextColor : style.textColor;
            int size = centre ? style.selectedTextSize : style.textSize;
            if (color != -1) {
                ((TextView) child).setTextColor(color);
            }
            if (size != -1) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (WheelItem.HEIGHT * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (style.backgroundColor != -1) {
            canvas.drawColor(style.backgroundColor);
        }
        super.dispatchDraw(canvas);
        int rowHeight = getHeight() / wheelSize;
        int top = rowHeight * (wheelSize / 2);
        // Only the Holo skin draws anything here: two lines around the centre row. Common draws
        // nothing in this stub, whereas WheelView gives that skin its own background.
        if (skin == Skin.Holo && style.holoBorderColor != -1) {
            Paint line = new Paint();
            line.setColor(style.holoBorderColor);
            line.setStrokeWidth(2);
            canvas.drawLine(0, top, getWidth(), top, line);
            canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, line);
        }
        if (extraText != null) {
            canvas.drawText(extraText, getWidth() / 2f + extraTextMargin,
                    top + rowHeight / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
