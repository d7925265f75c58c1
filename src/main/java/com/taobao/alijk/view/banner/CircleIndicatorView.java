/*
 * Draws a horizontal row of circles, one per page, with the circle at the focused index filled in
 * the focus color and every other circle filled in the unfocus color plus an optional outline
 * ring. The measured size comes from the dot count, the diameter, the gap and the padding.
 * setTotal requests both a relayout and a redraw, because the width depends on the count, while
 * setIndex only redraws. Defaults are derived from screen density and can be overridden by layout
 * attributes. getView lets BannerIndicator callers place this same object in a layout.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.briretec.client.ae.R;

public class CircleIndicatorView extends View implements BannerIndicator{

    /**
     * Number of dots; setTotal never stores less than 1, but the attribute value in the
     * constructor is taken as read.
     */
    private int total = 1;
    /**
     * Focused dot, kept within 0..total-1 by clampIndex after every change through the constructor
     * or setIndex.
     */
    private int index = 0;
    private int focusColor = Color.parseColor("#FF00caab");
    private int unfocusColor = Color.parseColor("#7fffffff");
    private int strokeColor = Color.parseColor("#7f666666");
    /**
     * Pixel radius from density; for example density 2 gives 6 px and so a diameter of 12 px.
     */
    private int radius = (int) (getResources().getDisplayMetrics().density * 3.0f);
    private int diameter = radius << 1;
    private int gapMargin = (int) ((getResources().getDisplayMetrics().density * 6.0f));
    /**
     * Zero means onDraw skips the outline ring entirely, because it only strokes when this is
     * above zero.
     */
    private float strokeWidth = 0;

    /**
     * Single shared paint; onDraw sets color and style again before every circle, so no state
     * carries over between dots.
     */
    private Paint paint = new Paint();

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
            focusColor = a.getColor(R.styleable.IndicatorView_uik_focusColor, focusColor);
            unfocusColor = a.getColor(R.styleable.IndicatorView_uik_unfocusColor,unfocusColor);
            strokeColor = a.getColor(R.styleable.IndicatorView_uik_strokeColor, strokeColor);
            strokeWidth = a.getDimension(R.styleable.IndicatorView_uik_strokeWidth,strokeWidth);
            paint.setStrokeWidth(strokeWidth);
            total = a.getInt(R.styleable.IndicatorView_uik_total, 1);
            index = a.getInt(R.styleable.IndicatorView_uik_index, 0);
            // Runs after both total and index are read, so the index is clamped against the
            // attribute count rather than the default.
            clampIndex();
            radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,radius, context.getResources().getDisplayMetrics());
            // An explicit attribute radius replaces the computed default; diameter is recomputed
            // right after so measuring and spacing match it.
            radius = a.getDimensionPixelSize(R.styleable.IndicatorView_uik_indicatorRadius,radius);
            diameter = radius << 1;
            gapMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,gapMargin, context.getResources().getDisplayMetrics());
            gapMargin = a.getDimensionPixelSize(R.styleable.IndicatorView_uik_gapMargin, gapMargin);
            // Releases the styled attribute array once every value has been copied into fields.
            a.recycle();
        }
    }


    /**
     * EXACTLY takes the larger of desired and given size so all dots fit, AT_MOST takes the
     * smaller, and UNSPECIFIED uses the desired size; for example AT_MOST 40 with a desired 60
     * measures 40.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        int extendedWidth;
        int extendedHeight;

        if (widthMode == MeasureSpec.EXACTLY) {
            extendedWidth = Math.max(getDesiredWidth(), widthSize);
        } else {
            final int desiredWidth = getDesiredWidth();
            if(widthMode == MeasureSpec.AT_MOST) {
                extendedWidth = Math.min(desiredWidth, widthSize);
            } else {
                extendedWidth = desiredWidth;
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            extendedHeight = Math.max(getDesiredHeight(), heightSize);
        } else {
            final int desiredHeight = getDesiredHeight();
            if(heightMode == MeasureSpec.AT_MOST) {
                extendedHeight = Math.min(desiredHeight, heightSize);
            } else {
                extendedHeight = desiredHeight;
            }
        }

        setMeasuredDimension(extendedWidth, extendedHeight);
    }

    private int getDesiredHeight() {
        return diameter + getPaddingTop() + getPaddingBottom();
    }

    /**
     * Example: 3 dots, diameter 12, gap 12 and no padding give 36 + 24 = 60 px.
     */
    private int getDesiredWidth() {
        // 这里宽度只需要保证能够放得下下所有元素就OK了
        return total * diameter + (total - 1) * gapMargin + getPaddingLeft() + getPaddingRight();
    }


    /**
     * Raising a negative index comes first, so with total 1 any index ends at 0.
     */
    private void clampIndex(){
        if (index < 0) {
            index = 0;
        }
        if (total - 1 < index) {
            index = total - 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // A single page draws nothing, so one banner shows no indicator.
        if (total > 1) {
            int x = radius + getPaddingLeft();
            int y = radius + getPaddingTop();
            for (int s = 0; s < total; s++) {
                if (s == index) {
                    paint.setColor(focusColor);
                    paint.setStyle(Paint.Style.FILL);
                    // Dot s is centered at x + s*(diameter+gap); with radius 6 and gap 12, dot 2
                    // sits at 6 + 48 = 54 px.
                    canvas.drawCircle(x + s * (diameter + gapMargin), y, radius, paint);
                } else {
                    paint.setColor(unfocusColor);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + s * (diameter + gapMargin), y, radius, paint);

                    if (strokeWidth > 0) {
                        paint.setColor(strokeColor);
                        paint.setStyle(Paint.Style.STROKE);
                        // A stroke is centered on its path, so shrinking the radius by half the
                        // stroke keeps the ring inside the filled edge; for example radius 6 with
                        // stroke 2 draws at 5.
                        canvas.drawCircle(x + s * (diameter + gapMargin), y, radius - strokeWidth*0.5f, paint);
                    }
                }
            }
        }

    }


    public int getTotal() {
        return total;
    }

    @Override
    public void setTotal(int total) {
        // A count of zero or less becomes 1; a relayout is requested because getDesiredWidth
        // depends on the count.
        this.total = total > 0?total:1;
        requestLayout();
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        // Only redraws: the size does not depend on the index.
        this.index = index;
        clampIndex();
        invalidate();
    }

    public void setFocusColor(int focusColor) {
        this.focusColor = focusColor;
    }

    public void setUnfocusColor(int unfocusColor) {
        this.unfocusColor = unfocusColor;
    }

    /**
     * Updates radius alone; diameter, which measuring and spacing use, keeps its value, and
     * nothing is invalidated here.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getGapMargin() {
        return gapMargin;
    }

    public void setGapMargin(int gapMargin) {
        this.gapMargin = gapMargin;
    }

    /**
     * Only onDraw reads this, and the ring appears once the value is above zero; this setter does
     * not change the paint's stroke width, which stays as set in the constructor.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public View getView() {
        return this;
    }

}
