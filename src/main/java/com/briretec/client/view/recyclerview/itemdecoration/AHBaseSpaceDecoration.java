/*
 * Base for the spacing decorations. getItemOffsets forwards each child view to applyOffsets
 * together with the two values captured at construction. The first constructor argument is stored
 * in space and reaches applyOffsets as its orientation parameter; the subclasses pass an
 * orientation constant into it.
 */
package com.briretec.client.view.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AHBaseSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean reverse;


    public AHBaseSpaceDecoration(int space, boolean reverse) {
        this.space = space;
        this.reverse = reverse;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect,@NonNull View view,@NonNull RecyclerView parent,@NonNull RecyclerView.State state) {
        // Runs for every child on each layout pass, so applyOffsets should stay cheap.
        applyOffsets(outRect, view, parent, state, space, reverse);
    }

    public abstract void applyOffsets(@NonNull Rect outRect,@NonNull View view,@NonNull RecyclerView parent,@NonNull RecyclerView.State state, int orientation, boolean reverse);
}
