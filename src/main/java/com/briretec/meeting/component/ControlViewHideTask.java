/*
 * Runnable that, when run, hides the bars of the ControlView it was constructed with, so it can be
 * posted or scheduled.
 */
package com.briretec.meeting.component;

class ControlViewHideTask implements Runnable {

    final ControlView controlView;

    ControlViewHideTask(ControlView context) {
        this.controlView = context;
    }

    @Override
    public void run() {
        this.controlView.hideBars();
    }
}
