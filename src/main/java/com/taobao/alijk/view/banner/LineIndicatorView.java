/*
 * Draws a horizontal row of rounded bars, one per page, with the bar at the focused index in the
 * focus color and the others in the unfocus color. The measured size comes from the bar count, bar
 * width, gap and padding. setTotal requests both a relayout and a redraw, while setIndex only
 * redraws. Default sizes come from screen density and layout attributes can override them. getView
 * returns this view for BannerIndicator callers.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.taobao.alijk.z.R;

public class LineIndicatorView extends View implements BannerIndicator{

    /**
     * Number of bars; setTotal never stores less than 1, but the attribute value is taken as read.
     */
    private int total = 1;
    /**
     * Focused bar, kept within 0..total-1 by clampIndex.
     */
    private int index = 0;
    private int focusColor = Color.parseColor("#00caab");
    private int unfocusColor = Color.parseColor("#7fffffff");
    /**
     * Pixel bar width from density, truncated; for example density 2 gives 12 px.
     */
    private int indicatorWidth = (int) (getResources().getDisplayMetrics().density * 6.0f);
    /**
     * Pixel bar height, truncated: density 2 gives 3 px and density 1.5 gives 2 px.
     */
    private int indicatorHeight = (int) (getResources().getDisplayMetrics().density * 1.5);
    /**
     * One rectangle reused for every bar in onDraw, so drawing allocates no new objects.
     */
    private RectF indicatorRect;
    private int gapMargin = (int) ((getResources().getDisplayMetrics().density * 6.0f));


    /**
     * Set to fill once; onDraw only changes its color.
     */
    private Paint paint = new Paint();

    public LineIndicatorView(Context context) {
        this(context, null);
    }

    public LineIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        indicatorRect = new RectF();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
            focusColor = a.getColor(R.styleable.IndicatorView_uik_focusColor, focusColor);
            unfocusColor = a.getColor(R.styleable.IndicatorView_uik_unfocusColor,unfocusColor);
            total = a.getInt(R.styleable.IndicatorView_uik_total, 1);
            index = a.getInt(R.styleable.IndicatorView_uik_index, 0);
            // Clamped after both values are read, so the index fits the attribute count.
            clampIndex();
            indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorWidth, context.getResources().getDisplayMetrics());
            indicatorWidth = a.getDimensionPixelSize(R.styleable.LineIndicatorView_uik_indicatorWidth, indicatorWidth);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, context.getResources().getDisplayMetrics());
            indicatorHeight = a.getDimensionPixelSize(R.styleable.LineIndicatorView_uik_indicatorHeight, indicatorHeight);
            gapMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapMargin, context.getResources().getDisplayMetrics());
            gapMargin = a.getDimensionPixelSize(R.styleable.IndicatorView_uik_gapMargin, gapMargin);
            // Releases the attribute array once every value is copied.
            a.recycle();
        }
    }

    /**
     * EXACTLY takes the larger of desired and given size, AT_MOST the smaller, UNSPECIFIED the
     * desired size; for example EXACTLY 30 with a desired 60 measures 60.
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
        return indicatorHeight + getPaddingTop() + getPaddingBottom();
    }

    /**
     * Example: 3 bars 12 px wide with 12 px gaps and no padding give 36 + 24 = 60 px.
     */
    private int getDesiredWidth() {
        // 这里宽度只需要保证能够放得下下所有元素就OK了
        return total * indicatorWidth + (total - 1) * gapMargin + getPaddingLeft() + getPaddingRight();
    }


    /**
     * Raising a negative index comes first, so with total 1 any index becomes 0.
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


        // A single page draws nothing.
        if (total > 1) {
            int x = indicatorWidth /2 + getPaddingLeft();
            int y = indicatorHeight /2 + getPaddingTop();
            for (int s = 0; s < total; s++) {
                if (s == index) {
                    paint.setColor(focusColor);
                } else {
                    paint.setColor(unfocusColor);
                }
                // Despite its name this is the bar's center x; with width 12 and gap 12, bar 1 is
                // centered at 6 + 24 = 30 and spans 24 to 36.
                float left = x + s * (indicatorWidth + gapMargin);
                float top = y;
                indicatorRect.left = left - indicatorWidth/2.0f;
                indicatorRect.top = top - indicatorHeight/2.0f;
                indicatorRect.right = left + indicatorWidth/2.0f;
                indicatorRect.bottom = top +  indicatorHeight/2.0f;
                // A corner radius of half the height makes both ends fully round.
                canvas.drawRoundRect(indicatorRect, indicatorHeight/2.0f, indicatorHeight/2.0f, paint);
            }
        }

    }


    public int getTotal() {
        return total;
    }

    @Override
    public void setTotal(int total) {
        // A count of zero or less becomes 1; a relayout is needed because the width depends on it.
        this.total = total > 0?total:1;
        requestLayout();
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        // Only redraws, since the size does not depend on the index.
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
     * Changes the bar height without requesting layout or redraw; it shows on the next pass.
     */
    public void setHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public int getGapMargin() {
        return gapMargin;
    }

    public void setGapMargin(int gapMargin) {
        this.gapMargin = gapMargin;
    }

    @Override
    public View getView(){
        return this;
    }

}
