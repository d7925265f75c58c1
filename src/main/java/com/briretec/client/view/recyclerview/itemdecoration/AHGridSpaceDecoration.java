/*
 * Spacing for GridLayoutManager lists. horizontalSpace (vertical lists) or verticalSpace
 * (horizontal lists) is split across span indexes so every cell gets the same total inset. Each
 * non-full-span item, and the last item, also gets a trailing gap along the scroll axis. The
 * layout manager and the layout params are cast to grid types, so this decoration works only with
 * a GridLayoutManager.
 */
package com.briretec.client.view.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class AHGridSpaceDecoration extends AHBaseSpaceDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    /**
     * Cached on the first offset pass; later span count changes on the layout manager are not
     * picked up.
     */
    private int spanCount = -1;
    private static final String TAG = AHGridSpaceDecoration.class.getSimpleName();

    public AHGridSpaceDecoration(int orientation,  boolean reverse, int horizontalSpace, int verticalSpace) {
        super(orientation, reverse);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    /**
     * Arguments are forwarded in order, so the second one lands in horizontalSpace and the third
     * in verticalSpace.
     */
    public AHGridSpaceDecoration(int orientation, int verticalSpace, int horizontalSpace) {
        this(orientation, false, verticalSpace, horizontalSpace);
    }

    public AHGridSpaceDecoration(int orientation, boolean reverse, int space) {
        this(orientation, reverse, space, space);
    }

    public AHGridSpaceDecoration(int orientation, int space) {
        this(orientation, false, space);
    }

    @Override
    public void applyOffsets(@NonNull Rect outRect,@NonNull View view,@NonNull RecyclerView parent,@NonNull RecyclerView.State state, int orientation, boolean reverse) {
        GridLayoutManager gridLayoutManager =  (GridLayoutManager)parent.getLayoutManager();
        if (spanCount == -1) {
            spanCount = gridLayoutManager.getSpanCount();
        }
        GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // A full-span item gets no cross-axis inset, and it gets a trailing gap only when it is
        // the last item.
        boolean isFullSpan = gridParams.getSpanSize() == spanCount;
        if (orientation == OrientationHelper.VERTICAL) {
            if(!isFullSpan){
                int spanIndex = gridParams.getSpanIndex();
                if(reverse){
                    // Example with spanCount 3 and horizontalSpace 30: indexes 0, 1 and 2 get
                    // left/right of 30/10, 20/20 and 10/30. Each cell totals 40, the inner gaps
                    // are 30 and both outer edges are 30.
                    outRect.left = horizontalSpace - spanIndex * horizontalSpace / spanCount;
                    outRect.right = (spanIndex + 1) * horizontalSpace / spanCount;
                }else{
                    // Example with spanCount 3 and horizontalSpace 30: indexes 0, 1 and 2 get
                    // left/right of 0/20, 10/10 and 20/0. Each cell totals 20, neighbouring cells
                    // are 30 apart and the outer edges get nothing. Integer division truncates
                    // when space is not a multiple of spanCount.
                    outRect.left = spanIndex * horizontalSpace / spanCount;
                    outRect.right = horizontalSpace - (spanIndex + 1) * horizontalSpace / spanCount;
                }
            }
            // The last item is found by layout position against the State's item count, which may
            // differ from the adapter's capped count.
            boolean isLastItem = gridParams.getViewLayoutPosition() == state.getItemCount() - 1;
            if(!isFullSpan || isLastItem){
                outRect.bottom = verticalSpace;
            }
        }
        else {
            // Horizontal lists mirror the vertical case: verticalSpace is split into top and
            // bottom by span index, and the trailing gap goes on the right.
            if(!isFullSpan){
                int spanIndex = gridParams.getSpanIndex();
                if(reverse){
                    outRect.top = verticalSpace - spanIndex  * verticalSpace / spanCount;
                    outRect.bottom = (spanIndex + 1 ) * verticalSpace / spanCount;
                }else{
                    outRect.top = spanIndex * verticalSpace / spanCount;
                    outRect.bottom = verticalSpace - (spanIndex + 1) * verticalSpace / spanCount;
                }
            }
            boolean isLastItem = gridParams.getViewLayoutPosition() == state.getItemCount() - 1;
            if(!isFullSpan || isLastItem){
                outRect.right = horizontalSpace;
            }
        }
    }
}
