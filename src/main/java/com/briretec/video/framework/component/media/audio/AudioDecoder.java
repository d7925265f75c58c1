/*
 * Decodes an extracted audio track on one background thread and passes each decoded buffer to a
 * DecoderCallback. The thread feeds samples from the MediaExtractor into the codec, then drains
 * output while tracking the latest presentation time. Other threads act only through shared flags:
 * pause blocks the loop on a monitor, requestSeek records a target under a lock for the loop to
 * apply, and stop ends the loop, after which the thread releases codec and extractor. Looping
 * turns end of stream into a seek to 0.
 */
package com.briretec.video.framework.component.media.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

@TargetApi(18)
public class AudioDecoder {
    private MediaExtractor extractor;
    private MediaCodec codec;

    private DecodeThread decodeThread;

    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean looping;

    private DecoderCallback listener;
    private ReentrantLock lock = new ReentrantLock();
    private final Object pauseMonitor = new Object();

    private long currentTimeUs;
    private volatile boolean endOfStream;
    private volatile boolean seekPending;
    private long seekTargetUs;
    /**
     * Sum of the end-of-stream timestamps of finished loop passes; added to currentTimeUs it gives
     * a time that keeps rising across loops.
     */
    private long loopOffsetUs;

    public AudioDecoder(MediaExtractor extractor, MediaCodec codec) {
        this.extractor = extractor;
        this.codec = codec;
        decodeThread = new DecodeThread();
    }

    /**
     * A stopped decoder cannot be started again because its thread has already run.
     */
    public synchronized void start() {
        if (running) return;

        extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        currentTimeUs = 0;

        running = true;
        decodeThread.start();
    }

    public synchronized void pause() {
        if (!running) return;
        if (paused) return;

        synchronized (pauseMonitor) {
            paused = true;
        }
    }

    public synchronized void resume() {
        if (!running) return;
        if (!paused) return;

        synchronized (pauseMonitor) {
            paused = false;
            pauseMonitor.notifyAll();
        }
    }

    /**
     * Clearing paused and notifying wakes a thread blocked in waitWhilePaused so it sees running
     * is false. The join waits at most 300 ms, so the thread may still be releasing the codec when
     * this returns.
     */
    public synchronized void stop() {
        if (!running) return;

        running = false;
        synchronized (pauseMonitor) {
            paused = false;
            pauseMonitor.notifyAll();
        }

        try {
            decodeThread.join(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lock keeps flag and target paired for applySeek; a later request made before the loop
     * runs replaces the earlier target.
     */
    public void requestSeek(long timeUs) {
        lock.lock();
        seekPending = true;
        seekTargetUs = timeUs;
        lock.unlock();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setListener(DecoderCallback listener) {
        this.listener = listener;
    }

    public long getCurrentTimeUs() {
        return currentTimeUs;
    }

    public long getLoopOffsetUs() {
        return loopOffsetUs;
    }

    private void waitWhilePaused() {
        synchronized (pauseMonitor) {
            while (paused) {
                try {
                    pauseMonitor.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * flush() drops all queued input and output, and currentTimeUs becomes the requested time even
     * though the extractor lands on the previous sync sample.
     */
    private void applySeek() {
        waitWhilePaused();

        lock.lock();
        if (seekPending) {
            // In case we seek while the stream is at end of stream
            endOfStream = false;

            extractor.seekTo(seekTargetUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            codec.flush();
            currentTimeUs = seekTargetUs;
            seekPending = false;
        }
        lock.unlock();
    }

    private class DecodeThread extends Thread {
        @Override
        public void run() {
            lock.lock();
            codec.start();
            ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
            ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
            lock.unlock();

            MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
            while (running) {
                applySeek();
                if (!running) break;

                if (!endOfStream) {
                    int inIndex = codec.dequeueInputBuffer(12000L);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = codecInputBuffers[inIndex];
                        buffer.clear();

                        int sampleSize = extractor.readSampleData(buffer, 0);
                        long sampleTimeUs = extractor.getSampleTime();

                        // End of stream only when no sample was read and the extractor cannot
                        // advance; the last real sample is still queued, and the next pass sends
                        // the empty end-of-stream buffer.
                        endOfStream = !extractor.advance() && sampleSize < 0;
                        if (!endOfStream) {
                            if (sampleSize >= 0) {
                                int sampleFlags = extractor.getSampleFlags() > 0 ? extractor.getSampleFlags() : 0;
                                codec.queueInputBuffer(inIndex, 0, sampleSize, sampleTimeUs, sampleFlags);
                            }
                        } else {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    }
                }

                int outIndex = codec.dequeueOutputBuffer(outInfo, 12000L);
                if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = codec.getOutputBuffers();
                }

                while (outIndex >= 0) {
                    ByteBuffer buffer = codecOutputBuffers[outIndex];
                    if ((outInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        currentTimeUs = outInfo.presentationTimeUs;

                        // When looping, the end-of-stream buffer is withheld, so the listener sees
                        // one continuous stream.
                        if (looping) {
                            if ((outInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                                if (listener != null) {
                                    listener.onBufferAvailable(buffer, outInfo);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onBufferAvailable(buffer, outInfo);
                            }
                        }

                        codec.releaseOutputBuffer(outIndex, false);

                        if ((outInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            if (looping) {
                                // Example: a track ending at 3,000,000 µs gives loopOffsetUs
                                // 3,000,000 after one pass and 6,000,000 after two; the next
                                // applySeek performs the seek and clears endOfStream so input
                                // resumes.
                                loopOffsetUs += currentTimeUs;
                                requestSeek(0L);
                            } else if (listener != null) {
                                listener.onEndOfStream(false);
                            }
                        }

                        outIndex = codec.dequeueOutputBuffer(outInfo, 0L);
                        if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            codecOutputBuffers = codec.getOutputBuffers();
                        }
                    }
                }
            }

            codec.stop();
            codec.release();
            extractor.release();
        }
    }
}
