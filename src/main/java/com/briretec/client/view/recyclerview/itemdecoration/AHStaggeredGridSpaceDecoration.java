/*
 * Spacing for StaggeredGridLayoutManager lists, using the same span-split arithmetic as the grid
 * decoration. Full-span status comes from the layout params flag instead of comparing span sizes.
 * Cross-axis space is divided by span index so every cell gets an equal total inset, and the
 * trailing gap goes on non-full-span items and on the last item. Both casts require a
 * StaggeredGridLayoutManager.
 */
package com.briretec.client.view.recyclerview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class AHStaggeredGridSpaceDecoration extends AHBaseSpaceDecoration {


    private final int horizontalSpace;
    private final int verticalSpace;
    /**
     * Read from the layout manager on the first pass and never refreshed afterwards.
     */
    private int spanCount = -1;

    private static final String TAG = AHStaggeredGridSpaceDecoration.class.getSimpleName();


    public AHStaggeredGridSpaceDecoration(int orientation, boolean reverse, int horizontalSpace, int verticalSpace) {
        super(orientation, reverse);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public AHStaggeredGridSpaceDecoration(int orientation, int horizontalSpace, int verticalSpace) {
        this(orientation, false, horizontalSpace, verticalSpace);
    }

    @Override
    public void applyOffsets(@NonNull Rect outRect, @NonNull View view,@NonNull RecyclerView parent,@NonNull RecyclerView.State state, int orientation, boolean reverse) {
        StaggeredGridLayoutManager gridLayoutManager =  (StaggeredGridLayoutManager)parent.getLayoutManager();
        if (spanCount == -1) {
            spanCount = gridLayoutManager.getSpanCount();
        }
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-span items skip the span split and get a trailing gap only when last.
        boolean isFullSpan = layoutParams.isFullSpan();
        if (orientation == OrientationHelper.VERTICAL) {
            if(!isFullSpan){
                int spanIndex = layoutParams.getSpanIndex();
                if(reverse){
                    outRect.left = horizontalSpace - spanIndex * horizontalSpace / spanCount;
                    // Example with spanCount 2 and horizontalSpace 20: index 0 gets left 20 and
                    // right 10, index 1 gets left 10 and right 20, so the edges and the middle gap
                    // are all 20.
                    outRect.right = (spanIndex + 1) * horizontalSpace / spanCount;
                }else{
                    // Example with spanCount 2 and horizontalSpace 20: index 0 gets left 0 and
                    // right 10, index 1 gets left 10 and right 0, so the columns are 20 apart with
                    // flush edges.
                    outRect.left = spanIndex * horizontalSpace / spanCount;
                    outRect.right = horizontalSpace - (spanIndex + 1) * horizontalSpace / spanCount;
                }
            }
            // Compares layout position with the State's item count to find the final item.
            boolean isLastItem = layoutParams.getViewLayoutPosition() == state.getItemCount() - 1;
            if(!isFullSpan || isLastItem){
                outRect.bottom = verticalSpace;
            }
        }
        else {
            // The horizontal case swaps axes: verticalSpace is split into top and bottom, and the
            // trailing gap is on the right.
            if(!isFullSpan){
                int spanIndex = layoutParams.getSpanIndex();
                if(reverse){
                    outRect.top = verticalSpace - spanIndex  * verticalSpace / spanCount;
                    outRect.bottom = (spanIndex + 1 ) * verticalSpace / spanCount;
                }else{
                    outRect.top = spanIndex * verticalSpace / spanCount;
                    outRect.bottom = verticalSpace - (spanIndex + 1) * verticalSpace / spanCount;
                }
            }
            boolean isLastItem = layoutParams.getViewLayoutPosition() == state.getItemCount() - 1;
            if(!isFullSpan || isLastItem){
                outRect.right = horizontalSpace;
            }

        }
    }
}
