/*
 * Runnable that sets the mute button image from the view's muted flag, reading both fields from
 * BrireTecRtcControlView when run, not when constructed.
 */
package com.briretec.rtc.view;

import com.briretec.client.res.R;

class MuteIconUpdater implements Runnable {
    final BrireTecRtcControlView view;

    MuteIconUpdater(BrireTecRtcControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.muted) {
            view.muteCall.setImageResource(R.drawable.alih_mute_is_opened);
        } else {
            view.muteCall.setImageResource(R.drawable.alih_mute_is_closed);
        }
    }
}
