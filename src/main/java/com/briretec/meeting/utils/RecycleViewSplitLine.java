/*
 * Item decoration that reserves a gap after every item except the last and paints it with one
 * solid color, below items in a vertical list or to the right of them in a horizontal one.
 * getItemOffsets sets the gap size, and onDraw picks the matching draw method, which fills a
 * rectangle of that size ending at each child's decorated edge.
 */
package com.briretec.meeting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.DensityUtils;

public class RecycleViewSplitLine extends RecyclerView.ItemDecoration {

    private final String tag = RecycleViewSplitLine.class.getSimpleName();

    public final static int HORIZONTAL = LinearLayout.HORIZONTAL;
    public final static int VERTICAL = LinearLayout.VERTICAL;

    private int color;
    private Paint paint;
    private final Rect bounds = new Rect();
    private int dividerSize;
    private int orientation = VERTICAL;

    /**
     * Resolves the color once and converts the dp size to pixels; the orientation goes through
     * setOrientation, so an invalid value makes construction throw.
     */
    public RecycleViewSplitLine(Context context, int orientation, @ColorRes int colorRes, float sizeDp) {
        color = context.getResources().getColor(colorRes);
        dividerSize = DensityUtils.dp2px(context, sizeDp);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the LinearLayout HORIZONTAL and VERTICAL constants are accepted; anything else
        // throws IllegalArgumentException.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (this.orientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore keep the clip below local to this pass. When the list clips to its
        // padding, dividers span and are clipped to the padded area; otherwise they span the full
        // width.
        canvas.save();
        int left;
        int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int count = parent.getChildCount();
        for (int j = 0; j < count; j++) {
            View child = parent.getChildAt(j);
            parent.getDecoratedBoundsWithMargins(child, this.bounds);
            // The decorated bottom includes the reserved gap and margins, and adding the
            // translation keeps dividers attached to items being animated; with bottom 200, no
            // translation and size 4 the rectangle covers 196 to 200.
            int edge = this.bounds.bottom + Math.round(child.getTranslationY());
            int bottom = edge;
            int top = edge - this.dividerSize;
            canvas.drawRect(left, top, right, bottom, this.paint);
        }
        canvas.restore();
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        int count = parent.getChildCount();
        for (int j = 0; j < count; j++) {
            View child = parent.getChildAt(j);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
            // Same as the vertical case along x: the rectangle ends at the decorated right edge
            // plus translation and extends dividerSize to the left.
            int edge = this.bounds.right + Math.round(child.getTranslationX());
            int right = edge;
            int left = edge - this.dividerSize;
            canvas.drawRect(left, top, right, bottom, this.paint);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // no divider after the last item
        if (params.getViewLayoutPosition() >= parent.getLayoutManager().getItemCount() - 1) {
            // With 5 items, positions 0 to 3 get a gap and position 4 keeps the default empty
            // offsets.
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, this.dividerSize, 0);
            return;
        }
        outRect.set(0, 0, 0, this.dividerSize);
    }


}
