/*
 * Receives the audio side's format, samples and end from AudioTranscoder and writes them to the
 * muxer's audio track, keeping audio progress.
 */
package com.briretec.video.framework.component.media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

class TranscodeSampleWriter implements AudioTranscoder.TranscodeListener {

    final MediaTranscoder muxer;

    private long lastTimeUs;// 作为 start 重置时间

    TranscodeSampleWriter(MediaTranscoder muxer) {
        this.muxer = muxer;

        lastTimeUs = -1;
    }

    @Override
    public void onBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Audio samples wait here until the video format has also arrived and the muxer has
        // started.
        muxer.awaitMuxerReady();

        long absPtsUs = bufferInfo.presentationTimeUs;
        if (lastTimeUs == -1) {
            lastTimeUs = absPtsUs;// 记录首个 pts 用于计算进度
        }
        // Measured from the first audio sample's time, like the video writer; durationMs must not
        // be zero, or the long division throws.
        muxer.transcodeProgress = (int) (((absPtsUs - lastTimeUs) * 100L) / muxer.durationMs);
        muxer.muxer.writeSampleData(muxer.transcodedTrack, byteBuffer, bufferInfo);

        if (muxer.progressListener != null) {
            final int percentage = Math.min(muxer.transcodeProgress, muxer.passthroughProgress);
        }
    }

    @Override
    public void onEnd(boolean stopped) {
        muxer.transcodeDone = true;
        muxer.checkCompletion(stopped);
    }

    @Override
    public void onFormat(MediaFormat mediaFormat) {
        // audio
        muxer.transcodedFormat = mediaFormat;
        // Whichever of the two writers supplies the second format starts the muxer here.
        muxer.startMuxerIfReady();
    }
}
