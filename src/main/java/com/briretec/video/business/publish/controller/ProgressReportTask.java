/*
 * Carries one rounded ratio to the view host. On run it sends action 1029 with the ratio and the
 * matching time in ms; for example, 0.25 of a 5000 ms duration gives 1250.
 */
package com.briretec.video.business.publish.controller;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

/**
 * 进度payload
 */
class ProgressReportTask implements Runnable {
    final ProgressListener owner;
    final double ratio;

    ProgressReportTask(ProgressListener progressListener, double f) {
        this.owner = progressListener;
        this.ratio = f;
    }

    @Override
    public void run() {
        EventParams ep = EventParams.obtain();
        ep.put(EventKeys.VALUE, ratio);
        ep.put(EventKeys.SECOND_VALUE, (long) (owner.controller.durationMs * ratio));
        owner.controller.viewHost.dispatchAction(1029, ep, null);
        ep.recycle();
    }
}
