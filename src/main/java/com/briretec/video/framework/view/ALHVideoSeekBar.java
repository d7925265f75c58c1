package com.briretec.video.framework.view;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Seek bar of the local media player. Progress set from code is not reported; a user drag shows
 * the controller (state 0), reports the drag to the change listener, and the bar goes back to the
 * idle state (-1) delay ms after the drag ends.
 */
public class ALHVideoSeekBar extends SeekBar {
    int state = -1;
    boolean tracking;
    long delay = 3000;
    OnSeekBarChangeListener listener;
    final Runnable task = new SeekBarResetRunnable2(this);

    public ALHVideoSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(new VideoSeekBarListener(this));
    }

    public void setOnChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    void showControllerView(int state) {
        this.state = state;
    }

    void resetPosition(int state) {
        this.state = state;
    }
}
