/*
 * Adds right and bottom gaps around the children of a RecyclerView laid out by a
 * GridLayoutManager, and paints those gaps with solid colour drawables. getItemOffsets reserves
 * the space: a horizontal gap on the right and a vertical gap below each item, with the edge
 * spacing taking the place of one of them for items that isInLastRow puts in the final row. onDraw
 * then fills the same strips in three steps (right gaps, bottom gaps, edge strips), each only when
 * its spacing is above zero. Both paths share isInLastRow, which counts span sizes so items wider
 * than one span are handled.
 */
package com.briretec.client.livebase.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 满足两种分割线需求
 * 1. 每个item有右，下
 * 2. 每个item只有下，和最后一行有右
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Paint for the ordinary gaps; onDraw draws nothing while it is null.
     */
    private Drawable dividerDrawable;       //分割线的样式，背景色或divider
    private int horizontalSpacing;          //左右间距
    private int verticalSpacing;            //上下间距
    /**
     * Paint and width of the strip after the final row: on the right when the grid scrolls
     * horizontally, below it when it scrolls vertically.
     */
    private Drawable edgeDrawable;
    private int edgeSpacing;

    public GridItemDecoration(@ColorInt int dividerColor, int horizontalSpacing, int verticalSpacing, @ColorInt int edgeColor, int edgeSpacing) {
        super();
        // Both colours are wrapped in ColorDrawable, so every gap is a solid rectangle of that
        // colour.
        setDividers(new ColorDrawable(dividerColor), horizontalSpacing, verticalSpacing, new ColorDrawable(edgeColor), edgeSpacing);
    }

    public GridItemDecoration() {
        super();
        // The spacing fields still hold their default of zero here, so this instance reserves no
        // gap space and every spacing check in onDraw fails.
        setDividers(new ColorDrawable(Color.TRANSPARENT), horizontalSpacing, verticalSpacing, new ColorDrawable(Color.TRANSPARENT), edgeSpacing);
    }


    /**
     * 分割线参数，以及边缘分割线参数
     *
     * @param dividerDrawable   绘制的样式
     * @param horizontalSpacing 用于绘制按横向顺序排列的item之间的分割
     * @param verticalSpacing   用于绘制垂直顺序排列的item之间的分割
     */
    private void setDividers(Drawable dividerDrawable, int horizontalSpacing, int verticalSpacing, Drawable edgeDrawable, int edgeSpacing) {
        this.dividerDrawable = dividerDrawable;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeDrawable = edgeDrawable;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (dividerDrawable == null) {
            return;
        }
        // ItemDecoration.onDraw runs before the children are drawn, so these strips lie under the
        // item views and show only through the offsets reserved in getItemOffsets.
        if (horizontalSpacing > 0) {
            drawRightDividers(c, parent);
        }
        if (verticalSpacing > 0) {
            drawBottomDividers(c, parent);
        }
        if (edgeSpacing > 0) {
            drawEdgeDividers(c, parent);  //绘制边条，横向为右分割线，纵向为底部分割线
        }
    }

    /**
     * 绘制分割线
     */
    private void drawRightDividers(Canvas c, RecyclerView parent) {
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            drawRightDivider(c, child, dividerDrawable, horizontalSpacing);
        }
    }

    /**
     * 绘制右侧分割线，每个item都需要绘制可以统一设置
     */
    private void drawRightDivider(Canvas c, View view, Drawable drawable, int width) {
        // The strip covers the child's height including its top and bottom margins and starts just
        // past its right margin, so it lands inside the right offset.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin;
        int bottom = view.getBottom() + params.bottomMargin;
        int left = view.getRight() + params.rightMargin;

        //右
        int right = left + width;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(c);
    }

    /**
     * 绘制底部分割线
     */
    private void drawBottomDividers(Canvas c, RecyclerView parent) {
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            // Every child gets a bottom gap except those among the last spanCount attached
            // children that isInLastRow places in the final row; in a horizontal grid every child
            // gets one. The cast requires a GridLayoutManager.
            if (i < childSize - ((GridLayoutManager)parent.getLayoutManager()).getSpanCount() || parent.getLayoutManager().canScrollHorizontally() || !isInLastRow(parent,child)) {
                //1. i 不在最后一行
                //2. 横向排列
                //3. 不在最后一行
                drawBottomDivider(c, child, dividerDrawable, verticalSpacing);
            }
        }
    }

    /**
     * 绘制底部分割线
     */
    private void drawBottomDivider(Canvas c, View view, Drawable drawable, int height) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getBottom() + params.bottomMargin;
        int bottom = top + height;
        // The strip starts below the bottom margin and covers the child's width including its left
        // and right margins.
        int left = view.getLeft() - params.leftMargin;
        int right = view.getRight() + params.rightMargin;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(c);
    }

    private void drawEdgeDividers(Canvas c, RecyclerView parent) {
        int childSize = parent.getChildCount();
        // Only the last spanCount attached children are checked, since the final row holds no more
        // items than there are spans.
        for (int i = childSize - ((GridLayoutManager)parent.getLayoutManager()).getSpanCount(); i < childSize; i++) {
            View child = parent.getChildAt(i);
            if (isInLastRow(parent, child)) {
                if (parent.getLayoutManager().canScrollHorizontally()) {    //横向排列,右侧边线
                    drawRightDivider(c, child, edgeDrawable, edgeSpacing);
                } else if (parent.getLayoutManager().canScrollVertically()) {  //纵向排列,底部边线
                    drawBottomDivider(c, child, edgeDrawable, edgeSpacing);
                }
            }
        }
    }

    /**
     * 设置偏置，都是相关child view的偏置
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets are only set on the right and bottom, so the first row and column have no gap
        // before them.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager.canScrollHorizontally()) {    //横向排列
            if (isInLastRow(parent,view)) {
                // In a horizontal grid the final group of spans is the last column, so its items
                // take edgeSpacing on the right; the very last item gets no bottom gap.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) { //最后一个
                    outRect.set(0, 0, edgeSpacing, 0);
                } else {
                    outRect.set(0, 0, edgeSpacing, verticalSpacing);  //最后一行右侧右出边缘线
                }
            } else {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            }
        } else if (layoutManager.canScrollVertically()) {  //纵向排列
            // Example with 3 spans and 7 one-span items: positions 0 to 5 get horizontalSpacing on
            // the right and verticalSpacing below, while position 6 is in the last row and is the
            // last item, so it gets only edgeSpacing below.
            if (isInLastRow(parent,view)) {
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) { //最后一个
                    outRect.set(0, 0, 0, edgeSpacing);
                } else {
                    outRect.set(0, 0, horizontalSpacing, edgeSpacing);   //最后一行底部出边缘线
                }
            } else {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            }
        }
    }

    /**
     *
     * 处理GridLayoutManager中的SpanSize
     */
    public boolean isInLastRow(RecyclerView parent, View contentView) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager never reports a last row.
        if (!(layoutManager instanceof GridLayoutManager)) {
            return false;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        int pos = parent.getChildAdapterPosition(contentView);
        int itemCount = gridLayoutManager.getItemCount();

        // Positions before itemCount minus spanCount are rejected without summing. For the rest,
        // span sizes are added for all items and for items up to pos. The last row holds the
        // remainder spans, or a full spanCount when the total divides evenly, and the item is in
        // it when its running total passes that boundary. Example: 3 spans and 7 one-span items
        // give a total of 7, remainder 1 and boundary 6, so position 6 (7 > 6) is in it and
        // position 5 (6 > 6 fails) is not.
        if (pos >= itemCount - gridLayoutManager.getSpanCount()) {
            int judgeSize = 0;
            int judgeSize2 = 0;
            for (int i = 0; i < itemCount; i++) {
                judgeSize += spanSizeLookup.getSpanSize(i);
                if (i <= pos) {
                    judgeSize2 += spanSizeLookup.getSpanSize(i);
                }
            }
            int remainder = judgeSize % gridLayoutManager.getSpanCount();
            if (judgeSize2 > judgeSize - ((remainder == 0) ? gridLayoutManager.getSpanCount() : remainder)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
