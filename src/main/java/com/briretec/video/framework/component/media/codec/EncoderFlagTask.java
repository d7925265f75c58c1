/*
 * Captures a flag and a timestamp in a Runnable that, when run, passes both to onSegmentCompleted
 * on the owner's callback, which must be non-null then.
 */
package com.briretec.video.framework.component.media.codec;

class EncoderFlagTask implements Runnable {

    final VideoCombiner owner;
    final boolean flag;
    final long timestampUs;
    EncoderFlagTask(VideoCombiner owner, boolean flag, long timestampUs) {
        this.owner = owner;
        this.flag = flag;
        this.timestampUs = timestampUs;
    }

    @Override
    public void run() {
        owner.callback.onSegmentCompleted(flag, timestampUs);
    }
}
