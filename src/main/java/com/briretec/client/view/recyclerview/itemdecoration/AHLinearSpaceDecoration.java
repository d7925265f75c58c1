/*
 * Spacing for linear lists that needs no particular layout manager. Every item gets space2 after
 * it along the scroll axis. In reverse mode each item also gets space2 on both cross-axis sides.
 */
package com.briretec.client.view.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class AHLinearSpaceDecoration extends AHBaseSpaceDecoration {

    private final int space2;

    private static final String TAG = AHLinearSpaceDecoration.class.getSimpleName();

    public AHLinearSpaceDecoration(int orientation, int space2) {
        this(orientation, false, space2);
    }

    public AHLinearSpaceDecoration(int orientation, boolean reverse, int space2) {
        super(orientation, reverse);
        this.space2 = space2;
    }

    @Override
    public void applyOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,@NonNull RecyclerView.State state, int orientation, boolean reverse) {
        // orientation is the first constructor argument, passed through the base class.
        if (orientation == OrientationHelper.VERTICAL) {
            if (reverse) {
                // The reverse flag here adds equal side insets rather than changing the direction
                // of the gap.
                outRect.left = outRect.right = space2;
            }
            // Applied to every item, the last one included; three vertical items with space2 of 8
            // get 8 below each.
            outRect.bottom = space2;
        }
        else {
            if (reverse) {
                outRect.top = outRect.bottom = space2;
            }
            // Horizontal lists put the gap on the right of each item, the last one included.
            outRect.right = space2;
        }

    }
}
