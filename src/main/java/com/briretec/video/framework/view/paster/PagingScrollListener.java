/*
 * Scroll listener for an AbsListView that pauses the image-load callbacks when scrolling stops,
 * and resumes them during touch scrolling or flinging only when the matching flag allows it. Every
 * state change and scroll event is then passed to an optional wrapped listener, so existing scroll
 * handling keeps working.
 */
package com.briretec.video.framework.view.paster;

import android.widget.AbsListView;

import com.briretec.video.framework.image.callback.ImageLoadCallbacks;

public class PagingScrollListener implements AbsListView.OnScrollListener {
    private ImageLoadCallbacks pagingController;
    private final boolean loadOnTouchScroll;
    private final boolean loadOnFling;
    private final AbsListView.OnScrollListener wrappedListener;

    public PagingScrollListener(ImageLoadCallbacks pagingController, boolean loadOnTouchScroll, boolean loadOnFling) {
        this(pagingController, loadOnTouchScroll, loadOnFling, null);
    }

    public PagingScrollListener(ImageLoadCallbacks pagingController, boolean loadOnTouchScroll, boolean loadOnFling, AbsListView.OnScrollListener wrapped) {
        this.pagingController = pagingController;
        this.loadOnTouchScroll = loadOnTouchScroll;
        this.loadOnFling = loadOnFling;
        this.wrappedListener = wrapped;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle always pauses, while the two flags only gate resuming, so with both false a scroll
        // leaves the callbacks paused from the last idle.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                pagingController.pause();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (loadOnTouchScroll) {
                    pagingController.resume();
                }
                break;
            case SCROLL_STATE_FLING:
                if (loadOnFling) {
                    pagingController.resume();
                }
        }
        // Forwarding runs after the pause or resume call for every state; the null wrapped
        // listener that the three-argument constructor sets is skipped.
        if (wrappedListener != null) {
            wrappedListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (wrappedListener != null) {
            wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
