package com.briretec.imuikit.view;

/**
 * Fires the layout's long click once the finger has rested long enough without the gesture being
 * cancelled; a consumed long click swallows the rest of the gesture.
 */
class LongClickRunnable implements Runnable {
    final InterceptLongClickLayout layout;

    LongClickRunnable(InterceptLongClickLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.touchCancelled || layout.longClickListener == null) {
            return;
        }
        layout.longClickConsumed = layout.longClickListener.onLongClick(layout);
    }
}
