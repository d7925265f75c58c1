/*
 * Holds a captured touch event together with a parent view group and the list view, and when run,
 * dispatches that event to the parent.
 */
package com.briretec.imuikit.view.listview;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchEventDispatcher implements Runnable {
    final ObservableTMListView listView;
    final ViewGroup parent;
    final MotionEvent event;

    TouchEventDispatcher(ObservableTMListView listView, ViewGroup parent, MotionEvent event) {
        this.listView = listView;
        this.parent = parent;
        this.event = event;
    }

    @Override
    public void run() {
        parent.dispatchTouchEvent(event);
    }
}
