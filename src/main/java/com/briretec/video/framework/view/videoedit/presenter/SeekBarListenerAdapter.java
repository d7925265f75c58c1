/*
 * Gives empty bodies for all three SeekBar.OnSeekBarChangeListener callbacks, so a subclass
 * overrides only the ones it needs.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import android.widget.SeekBar;

public abstract class SeekBarListenerAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
