/*
 * Runs a MediaCodec decoder with two threads sharing the codec. The input thread reads compressed
 * samples from the extractor within a start/end range, rebasing timestamps to begin at zero and,
 * when looping, to keep rising across passes, and ends with an end-of-stream buffer. The output
 * thread drains decoded buffers to a DecoderCallback and, on end of stream, stops and releases the
 * codec. setRange, setLooping and setListener write fields the threads read, so they belong before
 * start().
 */
package com.briretec.video.framework.component.media.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

@TargetApi(18)
public class CodecPipeline {

    private MediaCodec codec;
    private DecoderInputThread inputThread;
    private DecoderOutputThread outputThread;

    public CodecPipeline(MediaCodec codec, MediaExtractor extractor) {
        this.codec = codec;
        this.inputThread = new DecoderInputThread(codec, extractor);
        this.outputThread = new DecoderOutputThread(codec);
    }

    /**
     * All milliseconds: startMs and endMs bound the source range, durationMs caps the rebased
     * output timestamps.
     */
    public void setRange(long startMs, long endMs, long durationMs) {
        this.inputThread.setRange(startMs, endMs, durationMs);
    }

    public void setLooping(boolean loop) {
        this.inputThread.setLooping(loop);
    }

    /**
     * The codec must be started before either thread fetches its buffer arrays.
     */
    public void start() {
        this.codec.start();
        this.inputThread.start();
        this.outputThread.start();
    }

    public void setListener(DecoderCallback callback) {
        this.outputThread.setListener(callback);
    }

    private static class DecoderInputThread extends Thread {

        private MediaExtractor extractor;
        private MediaCodec codec;
        /**
         * Microseconds added to each sample time; grows by one pass length on every loop.
         */
        private long timeOffset;
        private long presentationTimeUs;
        private volatile boolean stopped;
        private volatile boolean looping;
        private long startMs;
        private long endMs;
        private long limitMs;

        DecoderInputThread(MediaCodec codec, MediaExtractor extractor) {
            this.codec = codec;
            this.extractor = extractor;
        }

        void setRange(long startMs, long endMs, long limitMs) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.limitMs = limitMs;
        }

        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        @Override
        public void run() {
            // Seeks to the sync sample at or before startMs; samples before startMs are then read
            // but not queued.
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            long lastTimeUs = 0;
            outer:
            while (true) {
                boolean done = false;
                while (!done) {
                    // Waits up to 12000 us; a negative index just retries.
                    int inputBufferIndex = codec.dequeueInputBuffer(12000);
                    if (inputBufferIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inputBufferIndex];
                        buffer.clear();
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        long thisTimeUs = extractor.getSampleTime();
                        // getSampleTime returns -1 once data runs out, so only positive times
                        // update lastTimeUs.
                        if (thisTimeUs > 0) {
                            lastTimeUs = thisTimeUs;
                        }

                        // done when this was the last sample or the thread was told to stop.
                        done = !extractor.advance() || stopped;
                        // E.g. startMs 1000 and a sample at 3,500,000 us with no offset give
                        // 3,500,000 - 1,000,000 = 2,500,000 us.
                        presentationTimeUs = timeOffset + thisTimeUs - startMs * 1000;

                        // The cap holds across loops: limitMs 8000 ends the stream once rebased
                        // time reaches 8,000,000 us.
                        if (presentationTimeUs >= limitMs * 1000) {
                            done = true;
                        } else if (thisTimeUs >= endMs * 1000 || thisTimeUs < 0) {
                            if (looping) {
                                // restart from the range start, shifting timestamps past the last sample
                                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                // E.g. range 1000-5000 ms and a last sample at 5,020,000 us add
                                // 4,020,000 us, so the next pass starts its timestamps there; the
                                // sample that crossed the end is not queued.
                                timeOffset += (lastTimeUs - startMs * 1000);
                                continue outer;
                            } else {
                                done = true;
                            }
                        }
                        if (!done) {
                            // Skips pre-start samples and negative sizes, which readSampleData
                            // returns when no sample is available.
                            if (sampleSize >= 0 && thisTimeUs >= startMs * 1000) {
                                // Keeps positive extractor flags and maps anything else to 0.
                                int syncFlag = extractor.getSampleFlags() > 0 ? extractor.getSampleFlags() : 0;
                                codec.queueInputBuffer(inputBufferIndex, 0 /* offset */,
                                        sampleSize, presentationTimeUs, syncFlag);
                            }
                        } else {
                            // An empty end-of-stream buffer lets the output thread finish; the
                            // extractor is released here, so this thread owns it.
                            codec.queueInputBuffer(inputBufferIndex, 0 /* offset */,
                                    0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            extractor.release();
                            return;
                        }
                    }
                }
                return;
            }
        }
    }

    private static class DecoderOutputThread extends Thread {

        private MediaCodec codec;
        private MediaCodec.BufferInfo bufferInfo;
        private volatile boolean running;
        private DecoderCallback listener;

        DecoderOutputThread(MediaCodec codec) {
            this.codec = codec;
            this.bufferInfo = new MediaCodec.BufferInfo();
        }

        void setListener(DecoderCallback listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            while (true) {
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 12000);
                if (outputBufferIndex >= 0) {
                    // Codec-config buffers are returned without reaching the listener.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                        continue;
                    }

                    ByteBuffer buffer = outputBuffers[outputBufferIndex];
                    if (listener != null) {
                        // The buffer goes back to the codec right after this call, so the listener
                        // must consume it before returning.
                        listener.onBufferAvailable(buffer, bufferInfo);
                    }
                    codec.releaseOutputBuffer(outputBufferIndex, false);

                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (listener != null) {
                            listener.onEndOfStream(running);
                        }
                        // The output thread tears down the codec, so the pipeline cannot be
                        // started again after end of stream.
                        codec.stop();
                        codec.release();
                        break;
                    }
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Refreshes the cached array after the codec replaces its output buffers.
                    outputBuffers = codec.getOutputBuffers();
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = codec.getOutputFormat();
                    if (listener != null) {
                        listener.onOutputFormat(format);
                    }
                }
            }
        }
    }

}
