/*
 * Writes copied video samples into the muxer and tracks video progress; onFormat supplies the
 * video format and onEnd marks the video side done.
 */
package com.briretec.video.framework.component.media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

class MuxSampleWriter implements MediaTranscoder.SampleListener {

    final MediaTranscoder muxer;

    private long lastTimeUs;// 重置起点 从零开始

    MuxSampleWriter(MediaTranscoder muxer) {
        this.muxer = muxer;

        lastTimeUs = -1;
    }

    @Override
    public void onBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Blocks the copy thread until both formats are known and the muxer has started.
        muxer.awaitMuxerReady();

        long thisTimeUs = bufferInfo.presentationTimeUs;
        if (lastTimeUs == -1) {
            lastTimeUs = thisTimeUs;// 记录首个 pts 用于计算进度
        }

        // Progress counts from the first sample's time, times 100, divided by durationMs; a zero
        // durationMs throws ArithmeticException.
        muxer.passthroughProgress = (int) (((thisTimeUs - lastTimeUs) * 100L) / muxer.durationMs);
        muxer.muxer.writeSampleData(muxer.passthroughTrack, byteBuffer, bufferInfo);

        if (muxer.progressListener != null) {
            final int percentage = Math.min(muxer.transcodeProgress, muxer.passthroughProgress);
        }
    }

    @Override
    public void onEnd(boolean stopped) {
        // The flag is set before the check, so checkCompletion sees this side as finished.
        muxer.passthroughDone = true;
        muxer.checkCompletion(stopped);
    }

    @Override
    public void onFormat(MediaFormat mediaFormat) {
        // video
        muxer.passthroughFormat = mediaFormat;
        muxer.startMuxerIfReady();
    }
}
