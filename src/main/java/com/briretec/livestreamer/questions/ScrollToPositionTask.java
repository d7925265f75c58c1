/*
 * Runnable posted to the RecyclerView. When the view's queue runs it, it scrolls the fragment's
 * list to a stored adapter position.
 */
package com.briretec.livestreamer.questions;

class ScrollToPositionTask implements Runnable {

    final QuestionListFragment fragment;
    final int position;

    ScrollToPositionTask(QuestionListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.recyclerView.scrollToPosition(position);
    }
}
