/*
 * Static helpers that read the first or last visible adapter position from a layout manager of any
 * of the three stock types. GridLayoutManager is tested before LinearLayoutManager because it
 * extends it, although both branches call the same method. A layout manager of any other type, or
 * null, yields 0.
 */
package com.briretec.client.view.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LayoutManagerUtils {

    public static int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int position = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the staggered manager allocate the array, one entry per span. Only
            // the first span's value is used, and it can be -1 when that span shows nothing.
            position = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)[0];
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Returns RecyclerView.NO_POSITION (-1) when no child is visible, and callers receive
            // that value unchanged.
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return position;
    }

    public static int getFirstCompletelyVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int position = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Same per-span lookup as above, but it counts only fully visible items.
            position = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0];
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
        return position;
    }

    public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int position = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Starts from the last span's value. If that span has nothing visible (a negative
            // value), the code walks back to the nearest span that has an item. With spans [12,
            // 13, -1], the loop finds 13 at index 1.
            position = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
            if (position < 0) {
                // If every span is negative, the last span's negative value is returned.
                for (int i = lastVisibleItemPositions.length - 2; i >= 0; i--) {
                    if (lastVisibleItemPositions[i] >= 0) {
                        position = lastVisibleItemPositions[i];
                        break;
                    }
                }
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return position;
    }
}
