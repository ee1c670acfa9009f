/*
 * Draws a circular progress ring: a translucent background arc, with a gradient arc on top whose
 * sweep is the current value's share of a maximum. The view works in one of two modes, int or
 * float; the most recent setter or animation call chooses the mode through isFloatAnim, and
 * drawIndicator reads the matching pair of fields. The animated setters drive the currentNum or
 * currentNumFloat property through ObjectAnimator and report each frame's value to the listener.
 * The ring is centred on the view's width in both axes.
 */
package com.brameza.synjonessportsbracelet.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.brameza.synjonessportsbracelet.R;

import java.text.DecimalFormat;

/***
 * 自定义圆形进度View
 */
public class RoundViewForSportsBracelet extends View {

    //画圆弧的画笔
    private Paint paint;
    private Paint paint_2;
    private Paint paint_3;
    /**
     * Kept so initAttr can read the styled attributes.
     */
    private Context context;
    //控件宽和高
    private int mWidth;
    private int mHeight;
    //圆弧的大小
    private int radius;
    /**
     * Stroke thickness shared by both arcs, fixed at 11 dp.
     */
    private int sweepWidth;
    //最大值和当前值
    private int maxNum;
    private float maxNumFloat;
    private int currentNum = 0;
    private float currentNumFloat = 0;
    //圆弧开始角度和扫过的角度
    private int startAngle;
    private int sweepAngle;

    /**
     * True when the float pair (currentNumFloat, maxNumFloat) drives the sweep, false when the int
     * pair does.
     */
    private boolean isFloatAnim;

    //进度弧的渐变颜色
    private int[] indicatorColor = {0xFF76AACB, 0xFF01568C, 0xFF9EC7E1, 0xFF76AACB};
    /**
     * Paired with positions: the sharp colour change at 0.75 falls at -90 degrees, because a
     * SweepGradient starts at the positive x axis and runs clockwise, so with the default start
     * angle the jump lines up with the arc's start.
     */
    private float[] positions = {0.0f, 0.75f, 0.75f, 1f};
    public interface OnTextViewChangeListener {
        void setText(int a);

        void setTextFloatString(String tvString);

    }

    private OnTextViewChangeListener onTextViewChangeListener;

    private DecimalFormat df;

    public RoundViewForSportsBracelet(Context context) {
        this(context, null);
    }
    public RoundViewForSportsBracelet(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundViewForSportsBracelet(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //获取自定义属性
        initAttr(attrs);
        //初始化画笔
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取传进来的宽度和高度的值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //模式是MeasureSpec.EXACTLY时代表xml具体指定了宽高具体值或者match_parent
        int wrapSize = dp2px(300);
        // When the size is not EXACTLY (wrap_content or unspecified), the view uses defaults of
        // 300 dp wide and 400 dp tall.
        if (widthMode == MeasureSpec.EXACTLY) {//宽度给的都是具体值
            mWidth = widthSize;
        } else {//其他情况使用默认宽度
            mWidth = wrapSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {//高度给的都是具体值
            mHeight = heightSize;
        } else {//其他情况使用默认高度
            mHeight = dp2px(400);
        }
        setMeasuredDimension(mWidth, mHeight);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 16 px subtracted from the radius leaves room for half of the stroke so the ring is
        // not clipped at the edges.
        radius = (getMeasuredWidth() / 2) - 16;
        canvas.save();
        // Both translations use the width, so the ring's centre sits in the square at the top of
        // the view even when the height is larger.
        canvas.translate(mWidth / 2, mWidth / 2);
        //画背景圆弧
        drawRound(canvas);
        //画进度圆弧
        drawIndicator(canvas);
        canvas.restore();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public int getCurrentNum() {
        return currentNum;
    }
    /**
     * ObjectAnimator calls this setter by name for the "currentNum" property, so each animation
     * frame triggers a redraw.
     */
    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
        invalidate();
    }


    //直接设置进度
    public void setCurrentNumFloat(float num) {
        // ObjectAnimator calls this setter for the "currentNumFloat" property; it also sets the
        // value directly without animation.
        currentNumFloat = num;
        invalidate();
    }
    //直接设置最大的进度数量
    public void setMaxNum(int maxNum) {
        isFloatAnim = false;
        this.maxNum = maxNum;
        invalidate();
    }
    public void setMaxNumFloat(float maxNum) {
        isFloatAnim = true;
        this.maxNumFloat = maxNum;
        invalidate();
    }
    //设置带动画效果的进度
    public void setCurrentNumAnim(int currentNum) {
        isFloatAnim = false;
        int num = currentNum;
        int runNum = Math.abs(num - this.currentNum);
        int maxNum  = this.maxNum;
        // With only an end value given, the animation starts from the current property value and
        // runs for 1000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "currentNum", currentNum);
        objectAnimator.setDuration(1000);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                // The listener is called without a null check, so setOnTextViewChangeListener must
                // be called before any animated setter.
                onTextViewChangeListener.setText(curValue);
            }
        });
        objectAnimator.start();
    }
    public void setCurrentNumAnimFloat(float currentNum) {
        isFloatAnim = true;
        if (df == null) {
            // The pattern gives two fixed decimals, so 3.14159 is shown as "3.14" and 2 as "2.00".
            df = new DecimalFormat("0.00");
        }

        float num = currentNum;
        float runNum = Math.abs(num - this.currentNumFloat);
        float maxNum  = this.maxNumFloat;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "currentNumFloat", currentNum);
        objectAnimator.setDuration(1000);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (Float) animation.getAnimatedValue();
                //保留两位小数
                String format = df.format(curValue);
                onTextViewChangeListener.setTextFloatString(format);
            }
        });
        objectAnimator.start();

    }
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#E5EEF3"));
        paint_2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    private void initAttr(AttributeSet attrs) {
        //获取自定义属性,第一个参数为属性集合，第二个参数为属性集合的资源id,
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        //最大值
        maxNum = ta.getInt(R.styleable.RoundView_rvMaxNum, 20000);
        //开始角度和扫过的角度
        startAngle = ta.getInt(R.styleable.RoundView_rvStartAngle, -90);
        sweepAngle = ta.getInt(R.styleable.RoundView_rvSweepAngle, 360);
        sweepWidth = dp2px(11);
        ta.recycle();
    }
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }
    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics());
    }
    //获得屏幕分辨率
    public static DisplayMetrics getScreenMetrics(Context ctx) {
        // Builds a new DisplayMetrics and fills it from the default display of the given context.
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
    private void drawRound(Canvas canvas) {
        canvas.save();
        //背景透明度
        paint.setAlpha(0x90);
        //画笔宽度
        paint.setStrokeWidth(sweepWidth);
        //扫过的弧形
        canvas.drawArc(new RectF(-radius, -radius, radius, radius), startAngle, sweepAngle, false, paint);
        canvas.restore();
    }
    private void drawIndicator(Canvas canvas) {
        canvas.save();
        paint_2.setStyle(Paint.Style.STROKE);
        float sweepAngle_2 = 0;
        // The sweep is the value's share of the full sweep; for example, with maxNum 20000,
        // currentNum 5000 and a sweep of 360, the arc covers 90 degrees. Values above the maximum
        // are capped at the full sweep.
        if (isFloatAnim){
            if (currentNumFloat <= maxNumFloat){
                sweepAngle_2 = (currentNumFloat / maxNumFloat) * sweepAngle;
            }else{
                sweepAngle_2 = this.sweepAngle;
            }
        }else {
            if (currentNum <= maxNum){
                // The cast makes the division floating point; plain int division would give 0 for
                // any value below maxNum.
                sweepAngle_2 = ((float) currentNum / maxNum) * sweepAngle;
            }else{
                sweepAngle_2 = this.sweepAngle;
            }
        }

        //画笔宽度
        paint_2.setStrokeWidth(sweepWidth);
        // The shader is rebuilt on each draw and centred at the translated origin, which is the
        // ring's centre.
        SweepGradient sweepGradient = new SweepGradient(0, 0, indicatorColor, positions);
        paint_2.setShader(sweepGradient);
        //扫过的弧形
        canvas.drawArc(new RectF(-radius, -radius, radius, radius), startAngle, sweepAngle_2, false, paint_2);
        canvas.restore();

    }

    public void setOnTextViewChangeListener(OnTextViewChangeListener onTextViewChangeListener) {
        this.onTextViewChangeListener = onTextViewChangeListener;
    }
}
