/*
 * Notified once when a seek-bar drag starts and once, with the bar's progress, when it ends.
 */
package com.briretec.client.videoplay.component.controllerView.callback;

public interface SeekBarTouchListener {
    void onSeekStart();

    void onSeekEnd(int progress);
}
