/*
 * Turns the audio track of a MediaExtractor into a sample stream for a TranscodeListener, using
 * one of two paths chosen in start(). With gain or decode-only set, a decoder runs in a
 * CodecPipeline. GainDecoderCallback receives its PCM, creates and starts the encoder on first use
 * and feeds it, and EncoderCallback passes the encoded output on. Otherwise SampleReaderThread
 * copies the compressed samples unchanged. The failed flag halts the decode path when setup throws
 * or finds no audio track.
 */
package com.briretec.video.framework.component.media.transcode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.briretec.video.framework.component.media.audio.CodecPipeline;
import com.briretec.video.framework.component.media.audio.DecoderCallback;
import com.briretec.video.framework.component.media.audio.EncoderPipeline;
import com.briretec.video.framework.component.media.audio.OutputCallback;
import com.briretec.video.framework.component.media.util.MediaUtils;

import java.nio.ByteBuffer;

@TargetApi(18)
public class AudioTranscoder {

    /**
     * Reports decoded buffers and the decoder's output format; it sets sampleRate and channelCount
     * and lazily creates and starts the encoder.
     */
    private DecoderCallback decoderListener = new GainDecoderCallback(this);

    // 编码相关, 需要等到 setupDecode
    private MediaCodec encoderCodec;
    private MediaFormat encoderFormat;

    private CodecPipeline decoder;
    /**
     * Package-private so GainDecoderCallback can enqueue PCM into it; it stays null until
     * startEncoding runs.
     */
    EncoderPipeline encoder;
    private OutputCallback encoderListener = new EncoderCallback(this);

    private MediaExtractor extractor;

    private MediaCodec decoderCodec;

    //解码相关

    private void setupDecoder() {
        int trackId;
        try {
            // An exception and a result of -1 (no audio track) both set failed, which turns
            // startDecoding into a no-op.
            trackId = MediaUtils.selectAudioTrack(extractor);
        } catch (Exception ignore) {
            failed = true;
            return;
        }
        if (trackId == -1) {
            failed = true;
            return;
        }

        // Replaces the format passed to the constructor with the chosen track's format. The
        // channel count and sample rate read here are only a first value for the encoder, since
        // GainDecoderCallback overwrites them from the decoder's output format.
        sourceFormat = extractor.getTrackFormat(trackId);
        channelCount = sourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = sourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

        String decoderMime = MediaUtils.getMimeType(sourceFormat);
        try {
            decoderCodec = MediaCodec.createDecoderByType(decoderMime);
            decoderCodec.configure(sourceFormat, null, null, 0);
        } catch (Exception e) {
            if (decoderCodec != null) {
                decoderCodec.release();
            }
            failed = true;
        }
    }

    final void setupEncoder() {
        // Runs from every decoded buffer and from the format callback, so this guard lets only the
        // first successful call build the codec.
        if (encoderCreated) {
            return;
        }
        encoderFormat = MediaUtils.createAudioFormat(MediaUtils.buildAudioConfig(sampleRate, channelCount));

        String encoderMime = MediaUtils.getMimeType(encoderFormat);

        try {
            encoderCodec = MediaCodec.createEncoderByType(encoderMime);
            encoderCodec.configure(encoderFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoderCreated = true;
        } catch (Exception e) {
            if (encoderCodec != null) {
                encoderCodec.release();
            }
            failed = true;
        }
    }

    private void startDecoding() {
        if (failed) {
            return;
        }

        decoder = new CodecPipeline(decoderCodec, extractor);
        decoder.setListener(decoderListener);
        // The range is passed in milliseconds: with startTimeUs 0 and endTimeUs 12,500,000 the
        // pipeline gets 0, 12,500 and 12,500.
        decoder.setRange(startTimeUs / 1000L, endTimeUs / 1000L, endTimeUs / 1000L);
        decoder.setLooping(false);
        decoder.start();
    }

    final void startEncoding() {
        // Same guard as setupEncoder: the pipeline is created once even though every decoded
        // buffer calls this.
        if (encoderStarted) {
            return;
        }

        encoder = new EncoderPipeline(encoderCodec, encoderFormat);
        encoder.setListener(encoderListener);
        encoder.start();
        encoderStarted = true;
    }

    private long startTimeUs, endTimeUs;

    private SampleReaderThread sampleReader;// 若无需转码时使用的 raw 数据拷贝线程

    /**
     * On the copy path the reader thread calls onFormat once, then onBuffer for each delivered
     * sample, then onEnd once.
     */
    public interface TranscodeListener {
        void onFormat(MediaFormat format);

        void onBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);

        void onEnd(boolean stopped);
    }

    public AudioTranscoder(MediaExtractor extractor, MediaFormat format, long startTimeUs, long endTimeUs) {
        this.extractor = extractor;
        this.sourceFormat = format;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;

        // The reader thread is built even when decoding is chosen, so setListener can always hand
        // the listener to it.
        sampleReader = new SampleReaderThread(extractor, format, this.startTimeUs, this.endTimeUs);
    }

    private MediaFormat sourceFormat;
    private boolean failed = false;// 初始化失败则不尝试转码

    TranscodeListener listener;

    /**
     * Kept here for the encoder side and handed to the reader thread for the copy side.
     */
    public void setListener(TranscodeListener listener) {
        this.listener = listener;
        sampleReader.setListener(listener);
    }

    boolean gainEnabled = false;

    private boolean decodeOnly = false;// 强制走解码-编码路径

    public void setDecodeOnly(boolean decodeOnly) {
        this.decodeOnly = decodeOnly;
    }

    // 输出
    int sampleRate;
    int channelCount;

    private boolean encoderCreated = false, encoderStarted = false;

    /**
     * Picks the path. A Thread can only be started once, so calling start() twice on the copy path
     * throws IllegalThreadStateException.
     */
    public void start() {
        if (gainEnabled || decodeOnly) {
            setupDecoder();
            startDecoding();
        } else {
            // 直接 sample 拷贝
            sampleReader.start();
        }
    }

    /**
     * Multiplier applied to each 16-bit PCM sample when gainEnabled is true; 1 leaves the
     * amplitude unchanged.
     */
    float gain = 1;

    private static class SampleReaderThread extends Thread {

        private TranscodeListener listener;// 待设置

        /**
         * Stays -1 until the first sample at or after startUs, whose time then becomes zero for
         * all later output.
         */
        private long firstTimeUs = -1;
        private long startUs, endUs;
        private MediaExtractor extractor;
        private MediaFormat format;

        SampleReaderThread(MediaExtractor extractor, MediaFormat format, long startUs, long endUs) {
            this.extractor = extractor;
            this.format = format;
            this.startUs = startUs;
            this.endUs = endUs;
            this.bufferInfo = new MediaCodec.BufferInfo();
        }

        void setListener(TranscodeListener listener) {
            this.listener = listener;
        }

        private boolean stopped;

        private MediaCodec.BufferInfo bufferInfo;

        @Override
        public void run() {
            if (listener != null) {
                listener.onFormat(format);// 直接 raw 输出
            }

            // Seeks to the sync sample at or before one second ahead of startUs, clamped at 0; for
            // example, startUs 3,000,000 seeks from 2,000,000. Samples read before startUs are
            // skipped below.
            extractor.seekTo(Math.max(0, startUs - 1000000L), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer sampleBuffer = ByteBuffer.allocate(5 * 1024);

            boolean completed;
            do {
                int size = extractor.readSampleData(sampleBuffer, 0);
                long presentationTimeUs = extractor.getSampleTime();

                bufferInfo.size = size;
                bufferInfo.offset = 0;
                bufferInfo.presentationTimeUs = presentationTimeUs;
                // Rebases times: if the first delivered sample is at 3,010,000 µs it goes out as
                // 0, and a sample at 3,033,000 µs goes out as 23,000.
                if (listener != null && presentationTimeUs >= startUs) {
                    if (firstTimeUs < 0) {
                        firstTimeUs = bufferInfo.presentationTimeUs;
                    }
                    bufferInfo.presentationTimeUs -= firstTimeUs;
                    listener.onBuffer(sampleBuffer, bufferInfo);
                }
                // The check follows delivery, so the first sample past endUs is still handed to
                // the listener before the loop ends.
                completed = !extractor.advance() || presentationTimeUs > endUs || stopped;
            } while (!completed);

            if (listener != null) {
                listener.onEnd(stopped);
            }
        }
    }
}
