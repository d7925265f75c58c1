/*
 * Turns RecyclerView child attach and detach events into calls on the layout manager's
 * pagerListener. An attach that leaves exactly one child reports that initial layout is complete.
 * Each detach reports the released page, with isNext true when the manager's currentPosition is
 * zero or more.
 */
package com.briretec.scene;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class PagerChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final PagerLayoutManager layoutManager; 

    PagerChildAttachListener(PagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View itemView) {
        // This fires whenever an attach leaves exactly one child, not only the first time.
        if (layoutManager.pagerListener != null && layoutManager.getChildCount() == 1) {
            layoutManager.pagerListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View itemView) {
        if (layoutManager.currentPosition >= 0) {
            if (layoutManager.pagerListener != null )
                layoutManager.pagerListener.onPageRelease(true, layoutManager.getPosition(itemView), itemView);
        } else {
            if (layoutManager.pagerListener != null)
                layoutManager.pagerListener.onPageRelease(false, layoutManager.getPosition(itemView), itemView);
        }
    }
}
