/*
 * A timer task that works down kudosView.pendingKudos by one on each run, sending message 0 to the
 * view's handler each time. When the count is used up, or the handler is null, it resets the count
 * and cancels both the timer and itself.
 */
package com.briretec.client.livebase.view;

import java.util.TimerTask;

class KudosTimerTask extends TimerTask {
    final LiveKudosView kudosView;

    KudosTimerTask(LiveKudosView kudosView) {
        this.kudosView = kudosView;
    }

    @Override
    public void run() {
        // Example: with 3 pending, three runs send a message each and the fourth run stops the
        // timer.
        if (kudosView.pendingKudos.get() > 0 && kudosView.handler != null) {
            kudosView.handler.sendEmptyMessage(0);
            kudosView.pendingKudos.decrementAndGet();
        } else {
            kudosView.pendingKudos.set(0);
            kudosView.timer.cancel();
            this.cancel();
        }
    }
}
