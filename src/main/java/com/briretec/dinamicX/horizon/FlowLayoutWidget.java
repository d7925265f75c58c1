/*
 * Lays child nodes out left to right, wrapping to a new row when a child's right edge would pass
 * the available width, with horizontal and vertical spacing and an optional row limit. The measure
 * pass a(int, int) stores each placed child's top-left in cells and the number of children that
 * fit in visibleCount; the layout pass a(boolean, int, int, int, int) reads both, so measuring
 * must run before layout. Within a row, children shorter than the tallest are bottom-aligned.
 * Spacing and maxLines arrive through a(long, int) and are copied on clone.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.br;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayoutWidget extends com.taobao.android.dinamicx.widget.r {
    /**
     * Added after each child; it counts toward the next child's right-edge check but not after the
     * last child of a row.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * 最大行数
     */
    private int maxLines = 0;
    /**
     * Number of leading children that fit within maxLines; set while measuring and used as the
     * loop bound when laying out.
     */
    private int visibleCount;

    // widget内部自己用来存放
    class Cell {
        int left;
        int top;

        Cell(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }

    /**
     * Cleared and refilled on each measure pass, one entry per placed child in order.
     */
    private ArrayList<Cell> cells;

    public FlowLayoutWidget() {
        cells = new ArrayList<>();
    }

    @Override
    public DXWidgetNode a(Object p) {
        return new FlowLayoutWidget();
    }

    @Override
    public void a(DXWidgetNode oldWidget, boolean recursivelyClone) {
        if (oldWidget instanceof FlowLayoutWidget) {
            super.a(oldWidget, recursivelyClone);

            FlowLayoutWidget oldFlowLayoutWidget = (FlowLayoutWidget) oldWidget;
            this.horizontalSpacing = oldFlowLayoutWidget.horizontalSpacing;
            this.maxLines = oldFlowLayoutWidget.maxLines;
            this.verticalSpacing = oldFlowLayoutWidget.verticalSpacing;
        }
    }

    @Override
    protected View a(Context context) {
        return new DXNativeFrameLayout(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
    }

    @Override
    protected void a(Context context, View view, long bindId) {
        super.a(context, view, bindId);
    }

    @Override
    protected void a(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        cells.clear();
        final int size = F();
        visibleCount = size;
        int measuredWidth = 0;
        int x = 0;
        // Rows count from 1, so row > maxLines is true for the first row beyond the limit.
        int row = 1;
        int y = 0;
        // 当前行高度（含垂直间距）
        int lastMeasuredHeight = 0;
        // 当前行子节点的最大高度
        int rowHeight = 0;
        int measuredHeight = 0;
        for (int i = 0; i < size; i++) {
            DXWidgetNode child = f(i);
            // Children that are null or whose E() returns 2 are skipped and get no cell.
            if (child == null || child.E() == 2) {
                continue;
            }
            a(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = child.T() + child.u_() + child.v_();
            int childHeight = child.S() + child.aI() + child.aJ();
            int horizontalSpace = horizontalSpacing;
            int verticalSpace = verticalSpacing;
            int right = x + childWidth;
            x = right + horizontalSpace;
            // Wrapping only happens when the width is bounded. Example: width 100, spacing 10,
            // child widths 40, 40, 40: rights are 40 and 90, then 140 > 100, so the third child
            // starts a new row with right 40.
            if (modeWidth != View.MeasureSpec.UNSPECIFIED && right > sizeWidth) {
                row++;
                // maxLines 0 means no limit; otherwise the first child that would open row
                // maxLines + 1 sets visibleCount to its index and ends the loop.
                if (maxLines != 0 && row > maxLines) {
                    visibleCount = i;
                    break;
                }
                // The new row starts below the previous row's tallest child plus vertical spacing.
                y += lastMeasuredHeight;
                rowHeight = childHeight;
                x = childWidth + horizontalSpace;
                lastMeasuredHeight = childHeight + verticalSpace;
                right = childWidth;
            }
            // lastMeasuredHeight is the step to the next row (tallest child plus spacing);
            // rowHeight is the tallest child alone, so the final height adds no trailing spacing.
            lastMeasuredHeight = Math.max(lastMeasuredHeight, verticalSpace + childHeight);
            rowHeight = Math.max(rowHeight, childHeight);

            final int left = ay() + right - childWidth;
            final int top = aB() + y;
            cells.add(new Cell(left, top));
            measuredWidth = Math.max(measuredWidth, right);
            measuredHeight = y + rowHeight;
        }

        // Children past the row limit are each passed to k(0, 0).
        if (visibleCount < size) {
            for (int i = size - 1; i >= visibleCount; i--) {
                DXWidgetNode child = f(i);
                child.k(0, 0);
            }
        }

        // Width gains ay() and az(), height aA() and aB(), then each is passed through h with its
        // spec before k.
        measuredWidth += ay() + az();
        measuredHeight += aA() + aB();
        measuredWidth = h(measuredWidth, widthMeasureSpec);
        measuredHeight = h(measuredHeight, heightMeasureSpec);
        k(measuredWidth, measuredHeight);
    }

    @Override
    protected void a(boolean changed, int l, int t, int r, int b) {
        // First pass collects each row's tallest child height, in row order, by noticing when
        // cell.top changes; the last visible child closes the final row.
        List<Integer> heights = new ArrayList<>();
        int top = 0;
        int max = 0;
        for (int i = 0; i < visibleCount; i++) {
            DXWidgetNode child = f(i);
            if (child == null || child.E() == 2) {
                continue;
            }
            Cell cell = cells.get(i);
            if (cell.top == top) {
                if (max < child.S()) {
                    max = child.S();
                }
            } else {
                top = cell.top;
                if (i > 0) {
                    heights.add(max);
                }
                max = child.S() > 0 ? child.S() : 0;
            }
            if (i == (visibleCount - 1)) {
                heights.add(max);
            }
        }
        top = 0;
        max = 0;
        // Second pass advances max to the next row's index whenever cell.top grows, and shifts
        // each child down by row height minus its own height; e.g. row height 30 and child height
        // 20 places it 10 below the row top.
        for (int i = 0; i < visibleCount; i++) {
            DXWidgetNode child = f(i);
            if (child == null || child.E() == 2) {
                continue;
            }
            Cell cell = cells.get(i);
            if (i == 0) {
                top = cell.top;
                max = 0;
            }
            if (top < cell.top) {
                top = cell.top;
                max++;
            }
            if (child.S() == Integer.valueOf(heights.get(max)).intValue()) {
                child.c(cell.left, cell.top, cell.left + child.T(),
                        cell.top + child.S());
            } else {
                child.c(cell.left, cell.top + Integer.valueOf(heights.get(max)) - child.S(),
                        cell.left + child.T(), cell.top + Integer.valueOf(heights.get(max)));
            }
        }
    }


    @Override
    public int b(long eventId) {
        // maxLines defaults to 0, meaning unlimited rows.
        if (eventId == 5064261644070891615L) {
            return 0;
        }
        return super.b(eventId);
    }

    @Override
    public void a(long eventType, int eventValue) {
        if (eventType == -6251594311741365728L) {
            horizontalSpacing = eventValue;
        } else if (eventType == 5064261644070891615L) {
            maxLines = eventValue;
        } else if (eventType == -5056928570775932882L) {
            verticalSpacing = eventValue;
        } else {
            super.a(eventType, eventValue);
        }
    }

    /**
     * Each call returns a new FlowLayoutWidget.
     */
    public static class Factory implements br {

        @Override
        public DXWidgetNode a(Object p) {
            return new FlowLayoutWidget();
        }
    }
}
