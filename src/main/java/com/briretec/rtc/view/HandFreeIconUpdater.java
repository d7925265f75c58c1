/*
 * Runnable that sets the hand-free button image from the view's handFreeOn flag, reading both
 * fields from BrireTecRtcControlView when run, not when constructed.
 */
package com.briretec.rtc.view;

import com.briretec.client.res.R;

class HandFreeIconUpdater implements Runnable {
    final BrireTecRtcControlView view;

    HandFreeIconUpdater(BrireTecRtcControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.handFreeOn) {
            view.handFree.setImageResource(R.drawable.alih_hand_free_is_opened);
        } else {
            view.handFree.setImageResource(R.drawable.alih_hand_free_is_closed);
        }
    }
}
