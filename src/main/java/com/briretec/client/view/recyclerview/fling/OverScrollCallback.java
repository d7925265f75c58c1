/*
 * Receives fling velocities, with a nested flag, and raw touch events.
 */
package com.briretec.client.view.recyclerview.fling;

import android.view.MotionEvent;

public interface OverScrollCallback {
    void onFling(int velocityX, int velocityY, boolean nested);

    void onTouch(MotionEvent e);
}
