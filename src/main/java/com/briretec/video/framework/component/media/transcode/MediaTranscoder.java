/*
 * Muxes the audio track of one file with the video track of another into an MP4. start() opens
 * both extractors and sends the audio through AudioTranscoder, re-encoded when the track format
 * has an is-adts key and copied otherwise. It copies the video on a SampleCopyThread. Each side
 * reports its format to a writer, and startMuxerIfReady opens the muxer once both are known;
 * writers block in awaitMuxerReady until then. Each writer's onEnd sets its done flag, and once
 * both are set checkCompletion releases everything and reports completion unless stopped.
 */
package com.briretec.video.framework.component.media.transcode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.briretec.video.framework.component.media.util.MediaUtils;
import com.briretec.video.framework.component.media.util.VideoMetadata;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaTranscoder {
    private static final String TAG = "com.briretec.video.framework.component.media.e.e";

    MediaFormat transcodedFormat = null;// 后续将传入 moov

    MediaFormat passthroughFormat = null;

    private AudioTranscoder transcoder = null;

    MediaMuxer muxer;
    private MediaExtractor transcodeExtractor;

    private MediaExtractor passthroughExtractor;

    /**
     * Set once by signalMuxerReady and never cleared; its monitor also carries the wait and notify
     * between writer threads.
     */
    private final AtomicBoolean muxerReady = new AtomicBoolean(false);

    ProgressListener progressListener;
    /**
     * Read from the video file. It is used as the audio end time (times 1000 for microseconds) and
     * as the divisor for both progress values.
     */
    long durationMs;
    int transcodeProgress = 0,
            passthroughProgress = 0;//0带100

    // 轨道数据
    int passthroughTrack = -1,
            transcodedTrack = -1;
    private boolean hasTranscodedTrack = false, hasPassthroughTrack = false;

    private boolean isAdts = false;// 源是否为 adts, 是则走解码-编码路径

    private AudioTranscoder.TranscodeListener transcodeListener = new TranscodeSampleWriter(this);

    private SampleListener passthroughListener = new MuxSampleWriter(this);

    private String inputPath, passthroughPath, outputPath;

    public MediaTranscoder(String audioPath, String videoPath, String outputPath) {
        this.inputPath = audioPath;
        this.passthroughPath = videoPath;

        this.outputPath = outputPath;
    }

    boolean transcodeDone = false,
            passthroughDone = false;// 分别标记两条完成进度

    public void start() {
        // Any missing path returns without starting anything or calling a listener.
        if (inputPath == null || outputPath == null || passthroughPath == null) {
            return;
        }

        try {
            transcodeExtractor = MediaUtils.createExtractor(inputPath);
            transcodedTrack = MediaUtils.selectAudioTrack(transcodeExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            passthroughExtractor = MediaUtils.createExtractor(passthroughPath);
            passthroughTrack = MediaUtils.selectVideoTrack(passthroughExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When neither an audio nor a video track is found, nothing starts and no callback fires.
        if (transcodedTrack == -1
                && passthroughTrack == -1) {
            return;
        }

        if (transcodedTrack != -1) {
            hasTranscodedTrack = true;
        }
        if (passthroughTrack != -1) {
            hasPassthroughTrack = true;
            durationMs = new VideoMetadata(passthroughPath).getDuration();
        }

        MediaFormat trackFormat = transcodeExtractor.getTrackFormat(transcodedTrack);
        if (trackFormat.containsKey("is-adts")) {
            isAdts = true;
        }
        // The audio is cut at the video's length: a 12,500 ms video gives an end of 12,500,000 µs.
        this.transcoder = new AudioTranscoder(transcodeExtractor, trackFormat,
                0, 1000 * durationMs);
        transcoder.setListener(transcodeListener);
        transcoder.setDecodeOnly(isAdts);
        transcoder.start();

        passthroughThread = new SampleCopyThread(passthroughExtractor);
        passthroughThread.setListener(passthroughListener);
        passthroughThread.start();
    }

    private void releaseResources() {
        if (transcodeExtractor != null) {
            transcodeExtractor.release();
            transcodeExtractor = null;
        }

        if (passthroughExtractor != null) {
            passthroughExtractor.release();
            passthroughExtractor = null;
        }

        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
    }

    private SampleCopyThread passthroughThread;

    /**
     * Synchronized because both writer threads end here. The release runs only once both done
     * flags are set, and a stopped run releases without calling onComplete.
     */
    synchronized void checkCompletion(boolean stopped) {
        if (transcodeDone && passthroughDone) {// 两个线程均已完成才判定成功 或 stop
            releaseResources();
            if (stopped) {
                if (progressListener != null) {
                    return;
                }
            } else {
                if (progressListener != null) {
                    progressListener.onComplete();
                }
            }
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void onComplete();
    }

    interface SampleListener {
        void onFormat(MediaFormat format);

        void onBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

        void onEnd(boolean stopped);
    }

    /**
     * An inner class, so run() can read passthroughExtractor and passthroughTrack for the format
     * it reports first.
     */
    private class SampleCopyThread extends Thread {
        private SampleListener listener;// 待设置

        private boolean endOfStream = false, stopRequested;
        private MediaExtractor extractor;
        private MediaCodec.BufferInfo bufferInfo;

        public SampleCopyThread(MediaExtractor extractor) {
            this.extractor = extractor;
            this.bufferInfo = new MediaCodec.BufferInfo();
        }

        public void setListener(SampleListener listener) {
            this.listener = listener;
        }

        /**
         * Fills the shared bufferInfo, including sync flags, from the current sample; run() does
         * not use the returned track index.
         */
        private int readSample(MediaExtractor extractor, ByteBuffer buffer) {
            final int size = extractor.readSampleData(buffer, 0);
            final long presentationTimeUs = extractor.getSampleTime();
            final int trackIndex = extractor.getSampleTrackIndex();

            bufferInfo.size = size;
            bufferInfo.offset = 0;
            bufferInfo.flags = extractor.getSampleFlags();
            bufferInfo.presentationTimeUs = presentationTimeUs;

            return trackIndex;
        }

        @Override
        public void run() {
            // Each video sample must fit in this 512 KiB buffer.
            int bufferSize = 512 * 1024;
            ByteBuffer sampleBuffer = ByteBuffer.allocate(bufferSize);

            // 写入 passthrough 的 format
            if (listener != null) {
                MediaFormat passthroughTrackFormat = passthroughExtractor.getTrackFormat(passthroughTrack);
                listener.onFormat(passthroughTrackFormat);
            }

            boolean completed;
            do {
                if (!endOfStream) {
                    readSample(extractor, sampleBuffer);
                    // The sample read in this iteration is delivered even when advance reports
                    // that it was the last one; empty reads are skipped.
                    endOfStream = !extractor.advance();

                    if (bufferInfo.size > 0) {
                        if (listener != null) {// 直接写入作为 video track
                            listener.onBuffer(sampleBuffer, bufferInfo);
                        }
                    }
                }

                completed = endOfStream || stopRequested;
            } while (!completed);// 以上两个都是已完成的状态

            if (listener != null) {
                listener.onEnd(stopRequested);
            }
        }
    }

    final void awaitMuxerReady() {
        // The flag is checked under the same lock that signalMuxerReady holds, so a signal sent
        // before this call is not missed.
        synchronized (muxerReady) {
            if (!muxerReady.get()) {//直到准备好
                try {
                    muxerReady.wait();
                } catch (InterruptedException ignore) {}
            }
        }
    }

    private void signalMuxerReady() {
        synchronized (muxerReady) {
            if (muxerReady.get()) {
                return;
            }

            muxerReady.set(true);
            muxerReady.notifyAll();
        }
    }

    /**
     * Called from each writer's onFormat. Being synchronized, together with the null check,
     * ensures only one muxer is made, and it waits until both formats exist.
     */
    final synchronized void startMuxerIfReady() {
        if (muxer != null) {
            return;
        }

        if (transcodedFormat == null || passthroughFormat == null) {
            return;
        }

        try {
            // mp4 输出
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        } catch (Exception e) {
            e.printStackTrace();

            try {
                if (muxer != null) {
                    muxer.release();
                }
            } catch (Exception ignore) {
            }
            // Left null so the next onFormat call can try again.
            muxer = null;// allow retry

            return;
        }

        if (hasPassthroughTrack) {
            // addTrack returns the muxer's index, which replaces the extractor index in the same
            // field; the writers use it from then on. Video is added before audio.
            passthroughTrack = muxer.addTrack(passthroughFormat);// 先加透传的视频轨道
        }

        if (hasTranscodedTrack) {
            transcodedTrack = muxer.addTrack(transcodedFormat);
        }

        // MediaMuxer needs all tracks added before start(); only then are the blocked writers
        // woken.
        muxer.start();
        signalMuxerReady();
    }
}
