/*
 * Vertical index bar that draws letters in equal-height slots and reports which letter the finger
 * is over. dispatchTouchEvent maps the touch y to a slot index. When that index changes, it
 * notifies the listener and the optional preview TextView, stores the index in selectedIndex and
 * triggers a redraw, so onDraw renders that slot bold. Lifting the finger resets the selection to
 * -1 and hides the preview.
 */
package brameza.commerce.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import brameza.commerce.R;

public class AlphabetBar extends View {

    private TextView letterView;
    /**
     * The defaults are A to Z plus #, and setData replaces them. Both drawing and touch mapping
     * divide the height by this array's length.
     */
    private String[] letters = {"A", "B", "C", "D", "E",
                        "F", "G", "H", "I", "J",
                        "K", "L", "M", "N", "O",
                        "P", "Q", "R", "S", "T",
                        "U", "V", "W", "X", "Y",
                        "Z", "#"};
    /**
     * -1 means no letter is selected; a slot index is held here only while a touch is in progress.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setTextView(TextView textView) {
        this.letterView = textView;
    }

    public void setData(String[] letters) {
        this.letters = letters;
    }

    public AlphabetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlphabetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundResource(R.color.white);
        int height = getHeight();
        int width = getWidth();
        // Uses integer division: a 540px height with 27 letters gives 20px slots, and any
        // remainder is left blank at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {

            int defaultTextColor = getContext().getResources().getColor(R.color.font_color1);
            int textHightLightColor = defaultTextColor;
            paint.setColor(defaultTextColor);
            paint.setAntiAlias(true);
            paint.setTextSize(36);

            if (i == selectedIndex){
                paint.setColor(textHightLightColor);
                paint.setFakeBoldText(true);
                paint.setTextSize(30);
            }

            // Centers each letter horizontally. yPos is the slot's bottom edge, used as the text
            // baseline, so in the 540px example slot 0 draws at y 20.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            if (i != 0) {//与上一个字母相同时不重复绘制
                if (!letters[i - 1].equals(letters[i]))
                    canvas.drawText(letters[i], xPos, yPos, paint);
            } else {
                canvas.drawText(letters[i], xPos, yPos, paint);
            }
           // Resetting clears the bold flag and the size set for the selected slot, so the next
           // letter starts from defaults.
           paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Turns touch position into a slot. For example, y 105 on a 540px bar with 27 letters
        // gives 5.25, which truncates to 5, or F in the default list. A y slightly above the top
        // truncates to 0, while results outside 0 to length-1 are ignored below.
        final int index = (int) (y / getHeight() * letters.length);

        if (action != MotionEvent.ACTION_UP) {
            // Only a change of slot fires the listener, so dragging within one letter reports that
            // letter once.
            if (oldChoose != index) {
                if (index >= 0 && index < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (letterView != null) {
                        letterView.setText(letters[index]);
                        letterView.setVisibility(VISIBLE);
                    }

                    selectedIndex = index;
                    invalidate();
                }
            }
        } else {
            setBackground(new ColorDrawable(0x00000000));
            selectedIndex = -1;
            invalidate();
            if (letterView != null) {
                letterView.setVisibility(INVISIBLE);
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    //回调接口
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
