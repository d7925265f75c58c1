/*
 * When run, resets the seek bar through resetPosition(-1), for example when posted as a task.
 */
package com.briretec.video.framework.view;

class SeekBarResetRunnable2 implements Runnable {
    final ALHVideoSeekBar seekBar;

    SeekBarResetRunnable2(ALHVideoSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.resetPosition(-1);
    }
}
