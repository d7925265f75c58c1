/*
 * Adds horizontal gaps between the items of the bottom list: the first item gets a 17dp left
 * inset, and every item gets 5dp on the right.
 */
package com.briretec.video.business.album.view.mul;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.video.framework.util.DrawableUtils2;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final ALHAlbumMulBottomView bottomView;

    ItemSpacingDecoration(ALHAlbumMulBottomView owner) {
        bottomView = owner;
    }
    
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Draws nothing beyond the default; the spacing comes only from getItemOffsets.
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // For a view being removed this can be RecyclerView.NO_POSITION (-1), which falls into the
        // 5dp branch.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            // Items 0 and 1 end up 5 + 5 = 10dp apart, the same gap as every later pair.
            outRect.left = DrawableUtils2.dipToPxInt(17);
            outRect.right = DrawableUtils2.dipToPxInt(5);
        } else {
            outRect.left = DrawableUtils2.dipToPxInt(5);
            outRect.right = DrawableUtils2.dipToPxInt(5);
        }
    }
}
