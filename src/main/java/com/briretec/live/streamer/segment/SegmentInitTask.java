package com.briretec.live.streamer.segment;

import com.briretec.live.streamer.segment.util2.MainThreadExecutor2;

class SegmentInitTask implements Runnable {

    final SegmentRenderer renderer;
    SegmentInitTask(SegmentRenderer renderer){
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.initSegment();
        if(renderer.initialized.get()){
            MainThreadExecutor2.post(new SegmentInitNotifier(this));
        }
    }
}
