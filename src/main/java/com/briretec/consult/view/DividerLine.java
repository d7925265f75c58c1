/*
 * Item decoration that reserves a gap of size pixels after every item except the adapter's last
 * one, then paints that gap with a solid colour. Orientation 0 puts the gap to the right of each
 * item; any other value puts it below. getItemOffsets and onDraw must agree on the side, or the
 * bar is drawn outside the reserved space.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.DensityUtils;

/**
 * 列表项之间的分隔线：orientation 为 0（HORIZONTAL）时竖线分隔横向列表，否则横线分隔纵向列表；
 * 颜色取资源 colorRes，粗细 sizeDp（dp）。最后一项后面不画。
 */
public class DividerLine extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerLine(Context context, int orientation, int colorRes, int sizeDp) {
        this.orientation = orientation;
        // The thickness is converted from dp to pixels once here, and the same pixel value is used
        // for both the offsets and the drawing.
        this.size = DensityUtils.dip2px(context, sizeDp);
        paint.setColor(context.getResources().getColor(colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Covers NO_POSITION (-1) for views being removed and the last item. For example, with 5
        // items, positions 0 to 3 get the gap and position 4 does not. With 0 items, count - 1 is
        // -1, so no position gets a gap.
        if (position < 0 || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Skips the last child on screen rather than the adapter's last item. For example, with 3
        // visible children, bars are drawn after children 0 and 1 only.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
