/*
 * A Runnable that, when the parent's outerScrollListener is set, sends it an onScrolled call for
 * the parent view with zero deltas, a notification with no movement.
 */
package com.briretec.client.view.recyclerview;

class ScrollNotifyTask implements Runnable {
    final AHNestedParentRecyclerView parentView;

    ScrollNotifyTask(AHNestedParentRecyclerView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void run() {
        if (parentView.outerScrollListener != null) {
            parentView.outerScrollListener.onScrolled(parentView, 0, 0);
        }
    }
}
