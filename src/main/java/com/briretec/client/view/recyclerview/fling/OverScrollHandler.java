/*
 * Hands the unspent part of an upward nested fling from a child RecyclerView to the nearest
 * AHNestedParentRecyclerView2 above it. onFling records a negative nested velocity and sets
 * flingPending. FlingScrollListener then sums the child's scroll since that fling into remainder.
 * When the child goes idle at its top, flingToParent turns the distance the fling had left into a
 * velocity for the parent. A down touch discards any recorded velocity.
 */
package com.briretec.client.view.recyclerview.fling;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.recyclerview.AHNestedParentRecyclerView2;
import com.briretec.client.view.recyclerview.scroller.FlingCalculator;

public class OverScrollHandler implements OverScrollCallback {
    private Context context;
    private RecyclerView recyclerView;
    private FlingCalculator helper;
    private int maxOverScroll = 0;
    private int pendingFling = 0;
    private AHNestedParentRecyclerView2 parentView;
    /* package */boolean flingPending = false;
    /* package */int remainder = 0;

    public OverScrollHandler(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        init();
    }

    private void init() {
        this.context = recyclerView.getContext();
        helper = new FlingCalculator(context);
        maxOverScroll = helper.getVelocityFromDistance((double) (DensityUtils.getScreenHeight(context) << 2));
        // Turns off the child list's own overscroll edge effect.
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        attachScrollListener();
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new FlingScrollListener(this));
    }

    // 子列表滑到顶部后，把未消耗完的 fling 速度交给父列表继续滑动
    final void flingToParent() {
        // The parent is looked up again on each idle transition rather than kept from
        // construction.
        parentView = findNestedParent();
        if (parentView == null) {
            return;
        }
        if (isAtTop()) {
            // Zero means no upward nested fling is outstanding, or a down touch has cleared it.
            if (pendingFling != 0) {
                double distance = helper.getSplineFlingDistance(pendingFling);
                // remainder is the child's own dy since the fling and is negative when scrolling
                // up. If the helper reports 1000 for the pending velocity and the child scrolled
                // 400 up (remainder -400), 600 is left and the parent flings up with the velocity
                // for 600. If the child used 1000 or more, nothing is handed over.
                if (distance > Math.abs(remainder)) {
                    double remaining = distance + remainder;
                    int velocity = helper.getVelocityFromDistance(remaining);
                    parentView.fling(0, -velocity);
                }
                // Both are cleared whether or not a fling was handed over, so a recorded fling is
                // handled only once.
                remainder = 0;
                pendingFling = 0;
            }
        }
    }

    /**
     * @return 最近的 AHNestedParentRecyclerView2 父节点
     */
    private AHNestedParentRecyclerView2 findNestedParent() {
        ViewParent parent = recyclerView.getParent();
        // Walks up the hierarchy until it reaches a matching ancestor or runs out of parents.
        while (parent != null) {
            if (parent instanceof AHNestedParentRecyclerView2) {
                break;
            }
            parent = parent.getParent();
        }
        if (parent instanceof AHNestedParentRecyclerView2) {
            return (AHNestedParentRecyclerView2) parent;
        }
        return null;
    }

    private boolean isAtTop() {
        // True when the child cannot scroll further toward its start (direction -1).
        return !recyclerView.canScrollVertically(-1);
    }

    @Override
    public void onTouch(MotionEvent e) {
        if (e != null && e.getAction() == MotionEvent.ACTION_DOWN) {
            pendingFling = 0;
        }
    }

    @Override
    public void onFling(int velocityX, int velocityY, boolean nested) {
        // Only a nested fling with negative velocityY is kept; any other fling clears the pending
        // velocity so the idle check does nothing.
        if (nested && velocityY < 0) {
            flingPending = true;
            pendingFling = velocityY;
        } else {
            pendingFling = 0;
        }
    }

}
