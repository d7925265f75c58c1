package com.taobao.alijk.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchDispatchRunnable implements Runnable {
    final ObservableTMListView listView;
    final ViewGroup group;
    final MotionEvent event;

    TouchDispatchRunnable(ObservableTMListView listView, ViewGroup group, MotionEvent event) {
        this.listView = listView;
        this.group = group;
        this.event = event;
    }

    @Override
    public void run() {
        group.dispatchTouchEvent(event);
    }
}
