/*
 * Callback contract for scroll events from three kinds of scrolling view; the list and scroll-view
 * callbacks carry a page position, and the RecyclerView callback carries deltas and a flag.
 */
package com.taobao.selvodor.view.stickheaderlayout;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollHolder {
    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
    void onRecyclerViewScroll(RecyclerView recyclerView, int dx, int dy, boolean isStickyReachTopOfScreen);
    void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int pagePosition);
}
