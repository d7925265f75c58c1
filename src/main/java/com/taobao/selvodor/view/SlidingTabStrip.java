/*
 * Draws a bottom border across the full width beneath a row of child tab views, plus a colored
 * indicator under the selected child and vertical dividers between children. A caller reports the
 * current position and fractional offset through onViewPagerPageChanged. onDraw then slides the
 * indicator between the current and next child by interpolating their edges, and blends their
 * indicator colors. Colors come from a custom TabColorizer when one is set, otherwise from the
 * nested SimpleTabColorizer, which cycles through color arrays by position. When the static
 * $ipChange is non-null, each method other than the constructors hands its arguments to
 * ipc$dispatch instead of running its own body.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.SlidingTabLayout;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 下划线动态指示器
 */

public class SlidingTabStrip extends LinearLayout {
    /**
     * Checked at the top of each method; a non-null value replaces the method body with a call to
     * ipc$dispatch carrying a signature string and the arguments.
     */
    public static transient IpChange $ipChange;
    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
    /**
     * Used as the alpha channel of the theme foreground color for the bottom border; the divider
     * alpha below plays the same role for dividers.
     */
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;

    private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;
    /**
     * Fraction of the strip height that each divider spans, clamped to [0, 1] in onDraw; with 0.5
     * and a 48px strip a divider runs 24px, from y=12 to y=36.
     */
    private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;
    private static final byte DEFAULT_DIVIDER_COLOR_ALPHA = 0x20;

    private int mBottomBorderThickness;
    private final Paint mBottomBorderPaint;

    private int mSelectedIndicatorThickness;
    private final Paint mSelectedIndicatorPaint;

    /**
     * Both values are pixels and are read only in onDraw; their setters do not invalidate, so
     * changes appear at the next redraw.
     */
    private int selectedIndicatorPaddingOneSide = 0;
    private int selectedIndicatorRadius = 0;
    /**
     * Zero means no fixed color, so onDraw paints the indicator with the colorizer's color; a
     * non-zero value set by setIndicatorColor keeps the paint at that color.
     */
    private int indicatorColor;
    /**
     * Reused for every draw so onDraw allocates no rectangle per frame.
     */
    private RectF indicatorRectF = new RectF();

    private final Paint mDividerPaint;
    private final float mDividerHeight;

    /**
     * Index of the child the indicator sits under, and the 0..1 fraction it has moved toward the
     * next child.
     */
    private int mSelectedPosition;
    private float mSelectionOffset;

    /**
     * When non-null it supplies indicator and divider colors instead of mDefaultTabColorizer; the
     * two color-array setters reset it to null.
     */
    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    private final SimpleTabColorizer mDefaultTabColorizer;

    private int mDefaultBottomBorderColor;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default, so without this the indicator, border and
        // dividers would never be painted.
        setWillNotDraw(false);

        setBackgroundColor(context.getResources().getColor(R.color.ddt_white));

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Resolves the theme's colorForeground, following references, so outValue.data holds the
        // color used to derive the border and divider colors.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        // Keeps the foreground's RGB and replaces its alpha, giving a faint border line.
        mDefaultBottomBorderColor = setColorAlpha(themeForegroundColor,
                DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

        mDefaultTabColorizer = new SimpleTabColorizer();
        mDefaultTabColorizer.setIndicatorColors(context.getResources().getColor(R.color.jk_green));
        mDefaultTabColorizer.setDividerColors(setColorAlpha(themeForegroundColor,
                DEFAULT_DIVIDER_COLOR_ALPHA));

        // Dip sizes become pixels by multiplying by density and truncating; at density 3 the
        // border is 3px and the indicator 6px, and at density 0.75 the border truncates to 0px.
        mBottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        mBottomBorderPaint = new Paint();
        mBottomBorderPaint.setColor(mDefaultBottomBorderColor);

        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        // No color is set here; onDraw or setIndicatorColor sets it before the indicator is drawn.
        mSelectedIndicatorPaint = new Paint();

        mDividerHeight = DEFAULT_DIVIDER_HEIGHT;
        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density));
    }

    /**
     * Replaces the default colorizer for both indicator and divider colors and forces a redraw.
     */
    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomTabColorizer.(Lcom/taobao/selvodor/view/SlidingTabLayout$TabColorizer;)V", new Object[]{this, customTabColorizer});
        } else {
            mCustomTabColorizer = customTabColorizer;
            invalidate();
        }
    }

    /**
     * Reverts to the default colorizer with these colors; the array needs at least one entry,
     * because lookups take position modulo its length.
     */
    public void setSelectedIndicatorColors(int... colors) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelectedIndicatorColors.([I)V", new Object[]{this, colors});
        } else {
            mCustomTabColorizer = null;
            mDefaultTabColorizer.setIndicatorColors(colors);
            invalidate();
        }
    }

    public void setDividerColors(int... colors) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDividerColors.([I)V", new Object[]{this, colors});
        } else {
            mCustomTabColorizer = null;
            mDefaultTabColorizer.setDividerColors(colors);
            invalidate();
        }
    }

    /**
     * The position is the child at the left, and positionOffset is how far (0..1) the selection
     * has moved toward position + 1.
     */
    public void onViewPagerPageChanged(int position, float positionOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewPagerPageChanged.(IF)V", new Object[]{this, new Integer(position), new Float(positionOffset)});
        } else {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            final int height = getHeight();
            final int childCount = getChildCount();
            // Clamps the fraction before scaling; a mDividerHeight of 1.5 would give the full
            // height and -1 would give 0px.
            final int dividerHeightPx = (int) (Math.min(Math.max(0f, mDividerHeight), 1f) * height);
            final SlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
                    ? mCustomTabColorizer
                    : mDefaultTabColorizer;

            // Thick colored underline below the current selection
            if (childCount > 0 && mSelectedIndicatorThickness > 0) {
                // mSelectedPosition must index an existing child, because its left and right edges
                // are read directly.
                final View selectedTitle = getChildAt(mSelectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(mSelectedPosition);

                // Interpolation needs a next child, so on the last child the indicator stays under
                // it whatever the offset.
                if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
                    int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                    if (color != nextColor) {
                        // The first argument gets weight mSelectionOffset, so at offset 0.25 the
                        // color is 25% next color and 75% current color.
                        color = blendColors(nextColor, color, mSelectionOffset);
                    }

                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    // Linear interpolation of edges: current 0..100, next 100..250 and offset 0.4
                    // give left = 0.4*100 + 0.6*0 = 40 and right = 0.4*250 + 0.6*100 = 160.
                    left = (int) (mSelectionOffset * nextTitle.getLeft() +
                            (1f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * nextTitle.getRight() +
                            (1f - mSelectionOffset) * right);
                }

                // A fixed color from setIndicatorColor wins over the blended colorizer color.
                if (indicatorColor == 0) {
                    mSelectedIndicatorPaint.setColor(color);
                }


                // The rectangle spans mSelectedIndicatorThickness pixels up from the bottom, inset
                // by the padding on each side. The bottom border is drawn after it, so the border
                // paints on top where they overlap.
                indicatorRectF.set(left + selectedIndicatorPaddingOneSide, height - mSelectedIndicatorThickness, right - selectedIndicatorPaddingOneSide, height);
                canvas.drawRoundRect(indicatorRectF, selectedIndicatorRadius, selectedIndicatorRadius, mSelectedIndicatorPaint);

            }
            // Thin underline along the entire bottom edge
            canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);

            // Vertical separators between the titles
            int separatorTop = (height - dividerHeightPx) / 2;
            // Each divider sits at the right edge of a child except the last, so n children get
            // n-1 dividers centered vertically.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                mDividerPaint.setColor(tabColorizer.getDividerColor(i));
                canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                        separatorTop + dividerHeightPx, mDividerPaint
                );
            }
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int setColorAlpha(int color, byte alpha) {
        // Java bytes are signed, but both alpha constants passed in are below 0x80, so widening to
        // int keeps their value.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("setColorAlpha.(IB)I", new Object[]{new Integer(color), new Byte(alpha)})).intValue();
        } else {
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("blendColors.(IIF)I", new Object[]{new Integer(color1), new Integer(color2), new Float(ratio)})).intValue();
        } else {

            // Mixes each channel separately and truncates. Red 200 and 100 at ratio 0.25 gives
            // 200*0.25 + 100*0.75 = 125. Color.rgb makes the result fully opaque, whatever alpha
            // the inputs had.
            final float inverseRatio = 1f - ratio;
            float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
            float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
            float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }

    public void setCustomIndicatorHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomIndicatorHeight.(I)V", new Object[]{this, new Integer(height)});
        } else {
            // Taken as pixels with no density conversion; 0 or less makes onDraw skip the
            // indicator entirely.
            mSelectedIndicatorThickness = height;
            invalidate();
        }
    }

    public void setCustomBottomBorderHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomBottomBorderHeight.(I)V", new Object[]{this, new Integer(height)});
        } else {
            // Pixels, with no density conversion; 0 leaves an empty rectangle, so no border is
            // visible.
            mBottomBorderThickness = height;
            invalidate();
        }
    }

    public void setCustomBottomBorderColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomBottomBorderColor.(I)V", new Object[]{this, new Integer(color)});
        } else {
            // No invalidate here, so the new color shows at the next redraw.
            mDefaultBottomBorderColor = color;
            if (mBottomBorderPaint != null) {
                mBottomBorderPaint.setColor(color);
            }
        }
    }

    public void setIndicatorColor(int color, int colorSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIndicatorColor.(II)V", new Object[]{this, new Integer(color), new Integer(colorSelected)});
        } else {
            // colorSelected fixes the indicator color over any colorizer, and color becomes the
            // bottom border color. Passing 0 as colorSelected hands the indicator back to the
            // colorizer in onDraw.
            indicatorColor = colorSelected;
            mSelectedIndicatorPaint.setColor(indicatorColor);
            mDefaultBottomBorderColor = color;
            mBottomBorderPaint.setColor(mDefaultBottomBorderColor);
        }
    }

    public void setSelectedIndicatorPaddingOneSide(int paddingPx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelectedIndicatorPaddingOneSide.(I)V", new Object[]{this, new Integer(paddingPx)});
        } else {
            this.selectedIndicatorPaddingOneSide = paddingPx;
        }
    }

    public void setIndicatorRadius(int radiusPx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIndicatorRadius.(I)V", new Object[]{this, new Integer(radiusPx)});
        } else {
            this.selectedIndicatorRadius = radiusPx;
        }
    }

    /**
     * Cycles through its arrays by position; the private constructor means only SlidingTabStrip
     * creates instances.
     */
    public static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        public static transient IpChange $ipChange;
        private int[] mIndicatorColors;
        private int[] mDividerColors;

        private SimpleTabColorizer() {}

        @Override
        public final int getIndicatorColor(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getIndicatorColor.(I)I", new Object[]{this, new Integer(position)})).intValue();
            } else {
                // With three colors, position 4 maps to index 4 % 3 = 1, so colors repeat across
                // tabs.
                return mIndicatorColors[position % mIndicatorColors.length];
            }
        }

        @Override
        public final int getDividerColor(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getDividerColor.(I)I", new Object[]{this, new Integer(position)})).intValue();
            } else {
                return mDividerColors[position % mDividerColors.length];
            }
        }

        /**
         * Keeps the caller's array rather than a copy, so later changes to it show at the next
         * draw.
         */
        public void setIndicatorColors(int... colors) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setIndicatorColors.([I)V", new Object[]{this, colors});
            } else {
                mIndicatorColors = colors;
            }
        }

        public void setDividerColors(int... colors) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setDividerColors.([I)V", new Object[]{this, colors});
            } else {
                mDividerColors = colors;
            }
        }
    }
}
