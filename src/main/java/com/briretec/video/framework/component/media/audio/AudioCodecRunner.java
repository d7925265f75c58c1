/*
 * Runs sample data through a MediaCodec on two background threads and passes the codec's output to
 * a callback. enqueueChunks splits each caller buffer into chunks no larger than the format's max
 * input size and puts them on a blocking queue. The input thread copies each chunk into a free
 * codec input buffer, while the output thread drains output buffers to the OutputCallback and
 * reports idle periods to the FlushListener. start() starts the codec before either thread; stop()
 * interrupts the input thread so it queues end of stream, waits for both threads, then stops and
 * releases the codec.
 */
package com.briretec.video.framework.component.media.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.briretec.video.framework.component.media.data.EncodedSample;
import com.briretec.video.framework.component.media.util.MediaUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

@TargetApi(18)
public class AudioCodecRunner {
    private MediaCodec codec;
    private LinkedBlockingQueue<EncodedSample> inputQueue;
    private InputThread inputThread;
    private OutputThread outputThread;
    /**
     * Upper bound on bytes per queued chunk, read in the constructor; the format must carry
     * KEY_MAX_INPUT_SIZE.
     */
    private int maxInputSize;

    private boolean started;

    public AudioCodecRunner(MediaCodec codec, MediaFormat format) {
        this.codec = codec;
        inputQueue = new LinkedBlockingQueue<>();
        inputThread = new InputThread(codec, inputQueue);
        outputThread = new OutputThread(codec);
        maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
    }

    /**
     * The codec starts first because both threads fetch its buffer arrays as soon as they run. A
     * runner is single-use: after stop() releases the codec, a second start() would call
     * Thread.start() again on the same threads, which Java rejects.
     */
    public synchronized void start() {
        if (started) return;
        codec.start();
        inputThread.start();
        outputThread.start();
        started = true;
    }

    /**
     * The output thread reads the callback and flush listener without locking, so setting them
     * before start() guarantees it sees them.
     */
    public void setOutputCallback(OutputCallback callback) {
        outputThread.setCallback(callback);
    }

    public void setFlushListener(FlushListener decoder) {
        outputThread.setDecoder(decoder);
    }

    /**
     * Interrupting the input thread makes its next take() throw, after which it queues an empty
     * end-of-stream buffer. The output thread exits once that flag comes out of the codec, passing
     * endOfStream to the callback. Both joins finish before the codec is stopped and released,
     * since either thread may still be calling into it.
     */
    public synchronized void stop(boolean endOfStream) {
        if (!started) return;

        inputThread.interrupt();

        outputThread.setEndOfStream(endOfStream);

        try {
            inputThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            outputThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        codec.stop();
        codec.release();
        started = false;
    }

    public void enqueueChunks(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Split up large buffers into chunks no bigger than the codec's max input size
        int bytesWritten = 0;
        int bytesToWrite = bufferInfo.size;
        // A do-while, so a zero-size buffer still yields one empty chunk. Example: size 10000 with
        // maxInputSize 4096 gives chunks of 4096, 4096 and 1808 bytes at offsets +0, +4096 and
        // +8192, each keeping the original timestamp and flags.
        do {
            int chunkSize = Math.min(bytesToWrite, maxInputSize);
            MediaCodec.BufferInfo chunkInfo = new MediaCodec.BufferInfo();
            chunkInfo.set(bufferInfo.offset + bytesWritten, chunkSize, bufferInfo.presentationTimeUs, bufferInfo.flags);
            EncodedSample sample = MediaUtils.toEncodedSample(buffer, chunkInfo);
            try {
                // The queue has no capacity bound, so this does not wait for the input thread; if
                // interrupted, this chunk is dropped and the loop goes on.
                inputQueue.put(sample);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bytesWritten += chunkSize;
            bytesToWrite -= chunkSize;
        } while (bytesToWrite > 0);
    }

    private static class InputThread extends Thread {
        private MediaCodec codec;
        private LinkedBlockingQueue<EncodedSample> inputQueue;

        InputThread(MediaCodec codec, LinkedBlockingQueue<EncodedSample> inputQueue) {
            this.codec = codec;
            this.inputQueue = inputQueue;
        }

        @Override
        public void run() {
            ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
            while (true) {
                // Waits up to 12 ms for a free input buffer; the buffer is claimed before a sample
                // is taken, so it stays held while take() blocks.
                int inputIndex = codec.dequeueInputBuffer(12000L);
                if (inputIndex >= 0) {
                    EncodedSample inputSample = null;
                    try {
                        inputSample = inputQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Interrupted while waiting for a sample: signal end of stream
                    if (inputSample == null) {
                        codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        break;
                    }

                    MediaCodec.BufferInfo inputInfo = inputSample.bufferInfo;
                    // The duplicate lets this thread set position and limit without moving the
                    // shared sample buffer's indices; bytes land at index 0 of the codec buffer,
                    // hence offset 0 when queued.
                    ByteBuffer sampleBuffer = inputSample.buffer.duplicate();

                    ByteBuffer inputBuffer = codecInputBuffers[inputIndex];
                    inputBuffer.clear();
                    sampleBuffer.position(inputInfo.offset);
                    sampleBuffer.limit(inputInfo.offset + inputInfo.size);
                    inputBuffer.position(0);
                    inputBuffer.put(sampleBuffer);

                    codec.queueInputBuffer(inputIndex, 0, inputInfo.size, inputInfo.presentationTimeUs, inputInfo.flags);
                    if ((inputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        }
    }

    private class OutputThread extends Thread {
        private OutputCallback callback;
        private FlushListener decoder;
        private MediaCodec codec;
        private MediaCodec.BufferInfo bufferInfo;
        private volatile boolean endOfStreamFlag;

        OutputThread(MediaCodec codec) {
            this.codec = codec;
            bufferInfo = new MediaCodec.BufferInfo();
        }

        void setEndOfStream(boolean endOfStream) {
            this.endOfStreamFlag = endOfStream;
        }

        void setCallback(OutputCallback callback) {
            this.callback = callback;
        }

        void setDecoder(FlushListener decoder) {
            this.decoder = decoder;
        }

        @Override
        public void run() {
            ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
            while (true) {
                // bufferInfo is reused for every dequeue and the buffer is released right after
                // onBufferAvailable returns, so callbacks must copy what they need during the
                // call.
                int outIndex = codec.dequeueOutputBuffer(bufferInfo, 12000L);

                if (outIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(outIndex, false);
                        continue;
                    }

                    ByteBuffer buffer = codecOutputBuffers[outIndex];

                    if (callback != null) {
                        callback.onBufferAvailable(buffer, bufferInfo);
                    }

                    codec.releaseOutputBuffer(outIndex, false);

                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (callback != null) {
                            callback.onEndOfStream(endOfStreamFlag);
                        }
                        break;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = codec.getOutputBuffers();
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (decoder != null) {
                        decoder.onFlush();
                    }
                }
            }
        }
    }

    public interface FlushListener {
        void onFlush();
    }
}
