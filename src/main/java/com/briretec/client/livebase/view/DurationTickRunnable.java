/*
 * Writes the string from getHMSTime into the same LiveDurationTimeView once per run; it does not
 * schedule itself again.
 */
package com.briretec.client.livebase.view;

class DurationTickRunnable implements Runnable {
    final LiveDurationTimeView durationView;

    DurationTickRunnable(LiveDurationTimeView durationView) {
        this.durationView = durationView;
    }

    @Override
    public void run() {
        String time = durationView.getHMSTime();
        durationView.setText(time);
    }
}
