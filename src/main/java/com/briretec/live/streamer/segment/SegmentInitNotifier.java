/*
 * Posted by SegmentInitTask after the model loads; marks the renderer STATE_INITED unless
 * destroy() has already cleared renderState.
 */
package com.briretec.live.streamer.segment;

class SegmentInitNotifier implements Runnable {
    final SegmentInitTask initTask;
    SegmentInitNotifier(SegmentInitTask task){
        this.initTask = task;
    }

    @Override
    public void run() {
        if(initTask.renderer.renderState != null){
            initTask.renderer.renderState.setValue(SegmentRenderState.STATE_INITED);
        }
    }
}
