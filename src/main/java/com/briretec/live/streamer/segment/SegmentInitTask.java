/*
 * Runs the renderer's initSegment, queued on AsyncExecutor by start(); only when initialization
 * succeeded does it post SegmentInitNotifier, so a failure sends no state update.
 */
package com.briretec.live.streamer.segment;

import com.briretec.router.core.util.MainThreadExecutor2;

class SegmentInitTask implements Runnable {

    final SegmentRenderer renderer;
    SegmentInitTask(SegmentRenderer renderer){
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.initSegment();
        if(renderer.initialized.get()){
            MainThreadExecutor2.getInstance().post(new SegmentInitNotifier(this));
        }
    }
}
