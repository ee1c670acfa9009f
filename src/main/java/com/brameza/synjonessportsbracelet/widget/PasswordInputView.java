/*
 * Draws a fixed number of password boxes over a transparent EditText background and shows each
 * typed character inside its own slot, either as a filled dot or as the character itself. The
 * constructor turns the default sizes into pixels, lets XML attributes override them, and then
 * sets up the two paints. Each text change updates the cached text and length, which onDraw reads
 * to fill the slots, and fires the completion listener once the length equals passwordLength. A
 * wrapped InputConnection refuses committed text once the field is full.
 */
package com.brameza.synjonessportsbracelet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.brameza.synjonessportsbracelet.R;

public class PasswordInputView extends EditText {

    private static final String TAG = "PasswordInputView";
    /**
     * Stroke width in pixels for the dividers in the single-box style; it is never scaled by
     * density.
     */
    private static final int defaultSplitLineWidth = 3;

    private OnInputCompletedListener mOnInputCompletedListener;

    public interface OnInputCompletedListener {
        void onInputCompleted(String inputText);
    }

    /**
     * Used for boxes that do not yet hold a character; borderColorInput marks filled boxes and the
     * next one to be filled.
     */
    private int borderColorNormal = 0xFFCCCCCC;
    private int borderColorInput = 0xFF00ff00;
    private float borderWidth = 3f;
    private float borderRadius = 0f;
    /**
     * Number of slots; it drives the slot widths, the divider count, the input limit and the
     * moment the completion listener fires.
     */
    private int passwordLength = 6;
    private int passwordColor = 0xFFCCCCCC;
    private float passwordRadius = 8f;

    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float intervalWidth = 6f; //item之间的宽度

    private int textLength = 0; //文本长度
    /**
     * Any value other than 0 or 1 makes onDraw draw nothing.
     */
    private int type = 1;//控件样式 1为分离式文本框

    private boolean isNumHide = true;//输入的数字是否隐藏
    private String text = ""; //文本

    private float textSize = 25f; //文本大小

    @SuppressLint("NewApi")
    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The defaults are scaled from sp to pixels before the attributes are read, so the
        // defaults and XML values end up in the same unit; for example, at a scaled density of 2
        // the default border width of 3 becomes 6 px. The int cast drops any fraction.
        borderWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, dm);
        borderRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderRadius, dm);
        passwordRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordRadius, dm);
        textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
        intervalWidth =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, intervalWidth, dm);


        // Every attribute falls back to the value already in its field, so an attribute missing
        // from the XML keeps the scaled default.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);

        borderColorNormal = a.getColor(R.styleable.PasswordInputView_pivBorderColorNormal, borderColorNormal);
        borderColorInput = a.getColor(R.styleable.PasswordInputView_pivBorderColorInput, borderColorInput);
        borderWidth = a.getDimension(R.styleable.PasswordInputView_pivBorderWidth, borderWidth);
        borderRadius = a.getDimension(R.styleable.PasswordInputView_pivBorderRadius, borderRadius);
        passwordLength = a.getInt(R.styleable.PasswordInputView_pivPasswordLength, passwordLength);
        passwordColor = a.getColor(R.styleable.PasswordInputView_pivPasswordColor, passwordColor);
        passwordRadius = a.getDimension(R.styleable.PasswordInputView_pivPasswordRadius, passwordRadius);
        textSize  = a.getDimension(R.styleable.PasswordInputView_textSize, textSize);
        intervalWidth  = a.getDimension(R.styleable.PasswordInputView_intervalWidth, intervalWidth);
        type = a.getInt(R.styleable.PasswordInputView_type, type); //控件样式 1为分离式文本框
        isNumHide = a.getBoolean(R.styleable.PasswordInputView_isPwdHide, isNumHide);

        // The TypedArray is recycled only after all values have been copied into fields.
        a.recycle();

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColorNormal);

        // This stroke width has no effect on the dots, because they are drawn filled with
        // drawCircle and their own radius.
        passwordPaint.setStrokeWidth(passwordRadius);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);

        // hide border
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Limits the field's width to passwordLength ems.
        setMaxEms(passwordLength);
    }

    public void setOnInputCompletedListener(OnInputCompletedListener listener) {
        mOnInputCompletedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Returning here avoids dividing by zero in the slot-width formulas below.
        if(passwordLength <= 0) {
            return;
        }
        if (type == 0){//普通框
            RectF rectF = new RectF(0, 0, width, height);
            // draw border
            borderPaint.setColor(borderColorNormal);
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);
            // The inner rectangle is inset by borderWidth on each side and filled white, so only a
            // ring of the border colour shows around it.
            RectF rectFWhite = new RectF(rectF.left+borderWidth, rectF.top+borderWidth, rectF.right-borderWidth, rectF.bottom-borderWidth);
            borderPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectFWhite, borderRadius, borderRadius, borderPaint);
            // draw lines
            borderPaint.setColor(borderColorNormal);
            borderPaint.setStrokeWidth(defaultSplitLineWidth);
            for(int i=1; i<passwordLength; i++) {
                // The integer division spaces the dividers evenly; for example, with a width of
                // 600 and 6 slots, the lines fall at x = 100, 200, 300, 400 and 500.
                float x = width * i / passwordLength;
                canvas.drawLine(x, 0, x, height, borderPaint);
            }
            // draw passwords
            float y = height / 2;
            // Half a slot width, used to reach the slot centre; with a width of 600 and 6 slots it
            // is 50, so dot i is drawn at 100*i + 50.
            float step = width / passwordLength / 2;
            for(int i=0; i<textLength; i++){
                if(isNumHide){
                    canvas.drawCircle((width * i)/passwordLength + step, y, passwordRadius, passwordPaint);
                    Log.i(TAG, "onDraw: -----------");
                }else {
                    // Shows the real character at this index; text and textLength are both updated
                    // in onTextChanged, so the index stays in range.
                    String mText = String.valueOf(text.charAt(i)) ;
                    Rect rect = new Rect();
                    passwordPaint.getTextBounds(mText, 0, mText.length(), rect);
                    passwordPaint.setTextSize(textSize);
                    int textWidth = rect.width();
                    int textHeight = rect.height();
                    // The x position subtracts half the glyph width to centre it in the slot, and
                    // adding the glyph height to the view height before halving places the
                    // baseline so the glyph sits roughly in the vertical middle.
                    canvas.drawText( mText, (int) ((width * i)/passwordLength + step -textWidth/2), (height + textHeight)/2, passwordPaint);
                }
            }
        }else if (type == 1){//分离框

            //每一个框的宽度
            int widthD = (int) ((width - intervalWidth * (passwordLength-1))/ passwordLength);

            // The inclusive test colours every filled box and also the box at index textLength,
            // which is where the next character goes. With 2 characters typed, boxes 0, 1 and 2
            // use borderColorInput.
            for (int i=0; i<passwordLength; i++ ){
                if (i <= textLength) {
                    borderPaint.setColor(borderColorInput);
                }else {
                    borderPaint.setColor(borderColorNormal);
                }
                // Each box starts after i boxes and i gaps. For example, with a width of 600, an
                // interval of 12 and 6 boxes, widthD is (600 - 60) / 6 = 90, so box 2 spans 204 to
                // 294.
                RectF rectF = new RectF( (widthD+intervalWidth)*i, 0, (widthD+intervalWidth)*i+widthD, height);
                canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);

                // Filling the inset rectangle in light grey leaves only a borderWidth-thick
                // coloured frame visible on each box.
                RectF rectFWhite = new RectF(rectF.left+borderWidth, rectF.top+borderWidth, rectF.right-borderWidth, rectF.bottom-borderWidth);
                borderPaint.setColor(Color.parseColor("#E3E3E3"));
                canvas.drawRoundRect(rectFWhite, borderRadius, borderRadius, borderPaint);
            }
            // draw passwords
            float y = height / 2;
            for(int i=0; i<textLength; i++){
                if(isNumHide){
                    // The dot centre is half a box width past the box's left edge; in the example
                    // above, dot 2 sits at 45 + 204 = 249.
                    canvas.drawCircle(widthD/2 + (widthD+intervalWidth)*i, y, passwordRadius, passwordPaint);
                }else {
                    String mText = String.valueOf(text.charAt(i)) ;
                    Rect rect = new Rect();
                    passwordPaint.getTextBounds(mText, 0, mText.length(), rect);
                    passwordPaint.setTextSize(textSize);
                    int textWidth = rect.width();
                    int textHeight = rect.height();
                    canvas.drawText( mText, (int) (widthD/2 + (widthD+intervalWidth)*i -textWidth/2), (height + textHeight)/2, passwordPaint);
                }
            }
        }

    }

    /**
     * Sits between the input method and the EditText so it can block input once every slot is
     * filled.
     */
    class MInputConnection extends InputConnectionWrapper implements InputConnection{

        public MInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            //总长度大于我们设置的长度，除去输入文字
            if(textLength > passwordLength-1){
                return false;
            }
            return super.commitText(text, newCursorPosition);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The base connection is wrapped, so all other input calls go through to the EditText
        // unchanged.
        return new MInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Caches the content for onDraw, which reads only these fields, and invalidate schedules
        // the redraw.
        textLength = text.toString().length();
        this.text = text.toString();
        invalidate();
        // The listener fires only when the length exactly equals passwordLength, so it is called
        // again each time the text returns to full length after an edit.
        if(this.text.length() == passwordLength && mOnInputCompletedListener != null) {
            mOnInputCompletedListener.onInputCompleted(this.text);
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public String getInputText(){
        return text;
    }


    public boolean isNumHide() {
        return isNumHide;
    }

    /**
     * Switches between dots and the real characters and redraws.
     */
    public void setNumHide(boolean numHide) {
        isNumHide = numHide;
        invalidate();
    }

    public int getBorderColorNormal() {
        return borderColorNormal;
    }

    public void setBorderColorNormal(int borderColorNormal) {
        this.borderColorNormal = borderColorNormal;
        // onDraw sets the border paint colour itself before each shape, so the stored field is
        // what decides the colour on the next draw.
        borderPaint.setColor(borderColorNormal);
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * 设置边框线宽
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // The stored width also sets how far the inner fill is inset, so the frame stays the same
        // thickness as the stroke.
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    /**
     * 设置输入框的数量
     */
    public void setPasswordLength(int passwordLength) {
        // Changes the number of slots drawn and the length that triggers the listener; the ems
        // limit set in the constructor is not updated.
        this.passwordLength = passwordLength;
        invalidate();
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        // The dot radius is read on each draw, so no paint needs updating here.
        invalidate();
    }
}
