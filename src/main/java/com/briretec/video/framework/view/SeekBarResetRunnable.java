/*
 * Posted by SeekBarChangeListener after a drag stops; running it sets the ALHSeekBar's touchState
 * back to -1, which ends the session.
 */
package com.briretec.video.framework.view;

/**
 * seek bar有关的自定义事件支持
 */
class SeekBarResetRunnable implements Runnable {

    final ALHSeekBar seekBar;
    SeekBarResetRunnable(ALHSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.setTouchState(-1);
    }
}
