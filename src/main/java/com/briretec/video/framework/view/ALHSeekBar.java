package com.briretec.video.framework.view;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Seek bar of the camera and edit panels. A touch is announced to the change listener once
 * (touch state 0) and the bar goes back to the idle state (-1) resetDelay ms after release;
 * progress is reported only while a touch is announced.
 */
public class ALHSeekBar extends SeekBar {
    int touchState = -1;
    boolean tracking;
    long resetDelay = 3000;
    OnSeekBarChangeListener seekBarListener;
    final Runnable resetRunnable = new SeekBarResetRunnable(this);

    public ALHSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    public void setOnChangeListener(OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    void setTouchState(int state) {
        this.touchState = state;
    }
}
