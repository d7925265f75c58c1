/*
 * Captures a timestamp in a Runnable that, when run, reports onSegmentCompleted with false through
 * the copier's owner callback, doing nothing if that callback is null.
 */
package com.briretec.video.framework.component.media.codec;

class EncoderStopTask implements Runnable {
    final SingleVideoCopier owner;
    final long timestampUs;
    EncoderStopTask(SingleVideoCopier copier, long timestampUs) {
        this.owner = copier;
        this.timestampUs = timestampUs;
    }

    @Override
    public void run() {
        if (owner.owner.callback != null) {
            owner.owner.callback.onSegmentCompleted(false, this.timestampUs);
        }
    }
}
