/*
 * A Runnable that calls doScrollTo on the given AHNestedParentRecyclerView2 with the position
 * captured at construction.
 */
package com.briretec.client.view.recyclerview;

class DeferredScrollTask implements Runnable {
    final AHNestedParentRecyclerView2 parentView;
    final int position;

    DeferredScrollTask(AHNestedParentRecyclerView2 parentView, int position) {
        this.parentView = parentView;
        this.position = position;
    }

    @Override
    public void run() {
        parentView.doScrollTo(position);
    }
}
