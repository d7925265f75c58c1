/*
 * Draws the tab row behind a sliding tab layout; its children are the tab titles. onDraw paints a
 * rounded indicator under the selected tab, a thin bottom border and short separators between
 * titles. onPageScrolled stores the page index and offset and invalidates, so the indicator slides
 * toward the next tab and blends its color as the page moves. Colors come from a custom
 * TabColorizer when one is set, otherwise from the built-in SimpleTabColorizer. The exception is
 * when setCustomColors has fixed a nonzero indicator color.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.alijk.res.BaseResources;

class SlidingTabStrip extends LinearLayout {

    /**
     * Inset in pixels taken off both ends of the indicator.
     */
    private int indicatorMargin = 0;

    private int indicatorCornerRadius = 0;

    private final SimpleTabColorizer defaultColorizer;

    private final Paint indicatorPaint;
    private final Paint dividerPaint;
    private RectF indicatorRect = new RectF();

    private final Paint bottomBorderPaint;
    private final float dividerHeightFraction;
    /**
     * Bottom border height in pixels, 1dp by default. The separator stroke width copies it only in
     * the constructor.
     */
    private int dividerHeight;

    private int selectedPosition;
    private float positionOffset;

    private int indicatorThickness;

    private SlidingTabLayout.TabColorizer customColorizer;

    /**
     * Nonzero once setCustomColors passes a nonzero color. onDraw then keeps that paint color
     * instead of the colorizer's.
     */
    private int selectedIndicatorColor;

    private int bottomBorderColor;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing the flag lets this layout paint the
        // indicator and lines.
        setWillNotDraw(false);
        setBackgroundColor(context.getResources().getColor(BaseResources.ColorRes.ddt_white));
        float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        int themeForegroundColor = outValue.data;

        // 0x26 is alpha 38 of 255, so the border is the foreground color at about 15% opacity.
        bottomBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);

        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setIndicatorColors(context.getResources().getColor(BaseResources.ColorRes.jk_green));
        defaultColorizer.setDividerColors(withAlpha(themeForegroundColor, (byte) 0x20));

        // Sizes are density-scaled: at density 3.0 the border is 3px and the indicator below is
        // 6px.
        dividerHeight = (int) (1 * density);

        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        indicatorThickness = (int) (2 * density);
        indicatorPaint = new Paint();

        dividerHeightFraction = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(dividerHeight);
    }

    void setCustomColorizer(SlidingTabLayout.TabColorizer customColorizer) {
        this.customColorizer = customColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setIndicatorColors( colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // Clamped to 0..1. At 0.5 in a 48px strip, the separators are 24px long.
        final float heightFraction = Math.min(Math.max(0.f, dividerHeightFraction), 1.f);
        final int dividerHeightPx = (int) (Math.min(height * heightFraction, height));

        final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColorizer;
        // Thick colored underline below the current selection
        if (childCount > 0 && indicatorThickness > 0) {
            // selectedPosition must be a valid child index, else getChildAt returns null.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Blends only toward an existing next tab; on the last tab the offset is ignored.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Both edges move linearly. With current left 100, next left 200 and offset 0.25,
                // the result is 0.25*200 + 0.75*100 = 125.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0f
                        - positionOffset) * right);
            }

            if (selectedIndicatorColor == 0) {
                indicatorPaint.setColor(color);
            }
            indicatorRect.set(left + indicatorMargin, height - indicatorThickness, right - indicatorMargin, height);
            canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);

        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - dividerHeight, getWidth(), height, bottomBorderPaint);


        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // One separator sits at each title's right edge except the last, centered vertically: with
        // height 48 and length 24 it spans y 12 to 36.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb((int)alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blends {@code color1} and {@code color2}, weighting {@code color1} by {@code ratio}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Example: red 255 in color1 and 0 in color2 at ratio 0.25 gives 63.75, truncated to 63.
        // The result is always opaque.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    void setSelectedIndicatorThickness(int indicatorThickness){
        this.indicatorThickness = indicatorThickness;
        invalidate();
    }

    void setDividerHeight(int dividerHeight){
        // Affects only the bottom border height; the separator stroke width set in the constructor
        // stays as it was.
        this.dividerHeight = dividerHeight;
        invalidate();
    }

    void setBottomBorderColor(int bottomBorderColor){
        this.bottomBorderColor = bottomBorderColor;
        if (bottomBorderPaint != null){
            bottomBorderPaint.setColor(bottomBorderColor);
        }
    }

    /**
     * Neither this method nor the margin and radius setters invalidate, so their changes show at
     * the next redraw.
     */
    public void setCustomColors(int UnderlineColor, int IndicatorColor ){
        selectedIndicatorColor = IndicatorColor;
        indicatorPaint.setColor(selectedIndicatorColor);
        bottomBorderColor = UnderlineColor;
        bottomBorderPaint.setColor(bottomBorderColor);
    }

    public void setIndicatorMargin(int indicatorMargin){
        this.indicatorMargin = indicatorMargin;
    }

    public void setIndicatorCornerRadius(int indicatorCornerRadius){
        this.indicatorCornerRadius = indicatorCornerRadius;
    }

    /**
     * Picks colors by position modulo array length, so with two colors position 5 uses index 1.
     * Arrays must be non-empty, since a zero-length one makes the modulo throw
     * ArithmeticException.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            // Keeps the varargs array itself, so later changes to a passed array show on the next
            // draw.
            indicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }
}
