package com.alibaba.ailabs.ar.result.callback;

/**
 * Asks the page to refresh its media control pad.
 */
public interface OnMediaCallback {
    void onUpdateMediaControlPad();
}
