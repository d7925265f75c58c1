package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List view that reports the direction the content is scrolled in (UP while later rows come in,
 * DOWN while earlier rows come back) and a reset when a new touch starts.
 */
public class ObservableTMListView extends TMListView {

    AbsListView.OnScrollListener scrollListener;
    private ScrollStateCallback scrollViewCallbacks;
    private final List<ScrollStateCallback> scrollListeners = new ArrayList<>();
    private ScrollState scrollState = ScrollState.STOP;
    private int lastFirstPosition;
    private int lastFirstTop;

    public ObservableTMListView(Context context) {
        super(context);
        super.setOnScrollListener(new ObservableListScrollListener(this));
    }

    public ObservableTMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new ObservableListScrollListener(this));
    }

    /**
     * Keeps the caller's listener; the direction tracking stays registered.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollViewCallbacks(ScrollStateCallback callbacks) {
        scrollViewCallbacks = callbacks;
    }

    public void addScrollListener(ScrollStateCallback callbacks) {
        scrollListeners.add(callbacks);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts: the next direction is reported again.
            scrollState = ScrollState.STOP;
            if (scrollViewCallbacks != null) {
                scrollViewCallbacks.onReset();
            }
            for (ScrollStateCallback callbacks : scrollListeners) {
                callbacks.onReset();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Compares the first visible row with the last call and reports a change of direction once.
     */
    void checkScroll() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int position = getFirstVisiblePosition();
        int top = first.getTop();
        ScrollState state = ScrollState.STOP;
        if (position > lastFirstPosition || (position == lastFirstPosition && top < lastFirstTop)) {
            state = ScrollState.UP;
        } else if (position < lastFirstPosition || (position == lastFirstPosition && top > lastFirstTop)) {
            state = ScrollState.DOWN;
        }
        lastFirstPosition = position;
        lastFirstTop = top;
        if (state == ScrollState.STOP || state == scrollState) {
            return;
        }
        scrollState = state;
        if (scrollViewCallbacks != null) {
            scrollViewCallbacks.onScrollStateChanged(state);
        }
        for (ScrollStateCallback callbacks : scrollListeners) {
            callbacks.onScrollStateChanged(state);
        }
    }
}
