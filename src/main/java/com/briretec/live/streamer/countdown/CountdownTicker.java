/*
 * Runs on each PrepareStartDialog timer tick. It decrements countdown (3 → 2 → 1) and shows that
 * digit. At 0 it notifies the listener, cancels the timer and dismisses the dialog.
 */
package com.briretec.live.streamer.countdown;

class CountdownTicker implements Runnable {
    final PrepareStartDialog dialog;

    CountdownTicker(PrepareStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        --dialog.countdown;
        // Ticks after zero leave countdown negative and do nothing.
        if (dialog.countdown < 0) {
            return;
        }
        if (dialog.countdown == 0) {
            if (dialog.listener != null) {
                dialog.listener.onFinished();
            }
            dialog.timer.cancel();
            dialog.dismiss();
        } else {
            dialog.showDigit(dialog.digitIds[dialog.countdown - 1]);
        }
    }
}
