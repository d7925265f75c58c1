/*
 * Lays children out left to right and wraps to a new row when the next child, with its horizontal
 * margins, would exceed the width inside the padding. onMeasure sums row heights and takes the
 * widest row to size itself on any axis that is not EXACTLY. onLayout recomputes the rows into
 * rows, rowHeights and rowWidths from the measured sizes, then places each row at the offset
 * chosen by gravity. Children must carry MarginLayoutParams, which the generateLayoutParams
 * overrides provide.
 */
package com.briretec.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AHFlowLayout extends ViewGroup {
    /**
     * Rebuilt from scratch on every onLayout; the three lists stay parallel, with index i
     * describing the same row.
     */
    protected List<List<View>> rows = new ArrayList<List<View>>();
    protected List<Integer> rowHeights = new ArrayList<Integer>();
    protected List<Integer> rowWidths = new ArrayList<Integer>();
    /**
     * Row alignment in onLayout: -1 left, 0 centered, 1 right-aligned with the row's children
     * reversed; nothing in this class changes it from -1.
     */
    private int gravity = -1;

    public AHFlowLayout(Context context) {
        this(context, null);
    }

    public AHFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int height = 0;
        int width = 0;
        int lineHeight = 0;
        int lineWidth = 0;
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE last child still has to close the open row, otherwise that row's width
                // and height would be left out of the totals.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: with 300 available after padding and children 120, 120 and 100 wide
            // including margins, 120+120=240 fits, but 240+100 exceeds 300. So row one ends at
            // 240, the 100 starts row two, width becomes 240, and height gains both row heights.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                // start a new line with this child
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // For AT_MOST and UNSPECIFIED the content size plus padding is reported instead of the
        // offered size.
        if (modeWidth != MeasureSpec.EXACTLY) {
            sizeWidth = width + getPaddingLeft() + getPaddingRight();
        }

        if (modeHeight != MeasureSpec.EXACTLY) {
            sizeHeight = height + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    /**
     * Scratch list for the row being built; it is swapped for a fresh list at each wrap so rows
     * already stored are not modified.
     */
    private List<View> currentRow = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        // Uses the final laid-out width rather than the measure spec, so the row breaks follow the
        // size the parent actually assigned.
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Same wrap test as onMeasure: measured width plus horizontal margins against the
            // width inside padding.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                rowHeights.add(lineHeight);
                rows.add(currentRow);
                rowWidths.add(lineWidth);

                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                currentRow = new ArrayList<>();
                lineWidth = 0;
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentRow.add(child);
        }

        // The last open row is stored after the loop, so rows always has at least one entry, which
        // is empty when there are no visible children.
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);
        rows.add(currentRow);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = rows.size();

        for (int i = 0; i < lineNum; i++) {
            currentRow = rows.get(i);
            int lineHeight1 = rowHeights.get(i);
            int lineWidth1 = rowWidths.get(i);
            switch (this.gravity) {
                case -1: {
                    left = getPaddingLeft();
                    break;
                }
                case 0: {
                    // Centered: with width 400, left padding 0 and row width 240, the row starts
                    // at (400-240)/2 = 80.
                    left = (width - lineWidth1) / 2 + getPaddingLeft();
                    break;
                }
                case 1: {
                    // Right-aligned: with width 400, no padding and row width 240, left is 160, so
                    // the row ends at the right edge. The reverse also changes the stored list,
                    // putting the row's last child leftmost.
                    left = width - (lineWidth1 + getPaddingLeft()) - getPaddingRight();
                    Collections.reverse(currentRow);
                    break;
                }
            }
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // Advances by the full margin-inclusive width, so the next child's left margin
                // starts after this child's right margin.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their margin-inclusive height, with no extra spacing between them.
            top += lineHeight1;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Needed because onMeasure and onLayout cast every child's params to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
