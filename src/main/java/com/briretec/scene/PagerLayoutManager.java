package com.briretec.scene;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that snaps one full-size item at a time, like a pager. It tells the
 * PagerListener when the first item is laid out, when a page settles and when a page leaves.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    PagerListener pagerListener;

    /**
     * Position of the page that settled last, -1 before the first one.
     */
    int currentPosition = -1;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPagerListener(PagerListener listener) {
        this.pagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new PagerChildAttachListener(this));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        boolean isNext = position > currentPosition;
        currentPosition = position;
        if (pagerListener != null) {
            pagerListener.onPageSelected(position, isNext);
        }
    }
}
