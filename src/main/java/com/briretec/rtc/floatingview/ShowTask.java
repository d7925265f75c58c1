/*
 * Runnable posted from onShow; it first announces the show with an event of type 3, then has the
 * manager replay stored call state into the new view.
 */
package com.briretec.rtc.floatingview;

import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import de.greenrobot.event.EventBus;

class ShowTask implements Runnable {

    final FloatingViewManager manager;

    ShowTask(FloatingViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // post a show event
        EventBus.getDefault().post(new AliRtcFloatingWindowEvent(3));
        manager.replayStickyEvents();
    }
}
