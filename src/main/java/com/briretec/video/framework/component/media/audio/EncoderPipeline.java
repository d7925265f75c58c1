/*
 * Feeds data to an encoder MediaCodec through an unbounded queue and two threads sharing the
 * codec. enqueue splits each caller buffer into EncodedSample chunks no larger than the format's
 * max input size; the input thread takes them in order and copies each into a codec input buffer.
 * The output thread hands encoded buffers to an OutputCallback and stops and releases the codec at
 * end of stream. setListener belongs before start().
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
public class EncoderPipeline {

    private EncoderInputThread inputThread;
    private EncoderOutputThread outputThread;
    private MediaCodec codec;
    /**
     * Unbounded, so put never waits for space.
     */
    private LinkedBlockingQueue<EncodedSample> inputQueue;
    private int maxInputSize;

    public EncoderPipeline(MediaCodec codec, MediaFormat format) {
        this.codec = codec;
        this.inputQueue = new LinkedBlockingQueue<EncodedSample>();
        this.inputThread = new EncoderInputThread(codec, this.inputQueue);
        this.outputThread = new EncoderOutputThread(codec);
        // The format must carry KEY_MAX_INPUT_SIZE.
        this.maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
    }

    public void start() {
        this.codec.start();
        this.inputThread.start();
        this.outputThread.start();
    }

    public void setListener(OutputCallback callback) {
        this.outputThread.setListener(callback);
    }

    /**
     * E.g. size 10000 with a 4096 limit queues chunks of 4096, 4096 and 1808 bytes; every chunk
     * keeps the original timestamp and flags, and a zero-size buffer still queues one empty
     * sample.
     */
    public void enqueue(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        int totalSize = info.size;
        int offset = info.offset;

        // split the buffer into chunks no larger than the encoder's max input size
        do {
            int size = totalSize > maxInputSize ? maxInputSize : totalSize;
            MediaCodec.BufferInfo inputBufferInfo = new MediaCodec.BufferInfo();
            inputBufferInfo.set(offset, size, info.presentationTimeUs, info.flags);
            EncodedSample sample = MediaUtils.toEncodedSample(buffer, inputBufferInfo);
            try {
                // An interrupted put drops that chunk and the loop moves on.
                this.inputQueue.put(sample);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            offset += size;
            totalSize -= size;
        } while(totalSize > 0);
    }

    private static class EncoderInputThread extends Thread {

        private MediaCodec codec;
        private LinkedBlockingQueue<EncodedSample> inputQueue;

        EncoderInputThread(MediaCodec codec, LinkedBlockingQueue<EncodedSample> inputQueue) {
            this.codec = codec;
            this.inputQueue = inputQueue;
        }

        @Override
        public void run() {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();

            while (true) {
                // The codec buffer is dequeued before waiting on the queue, so one input buffer is
                // held while the queue is empty.
                int inputBufferIndex = codec.dequeueInputBuffer(12000);
                if (inputBufferIndex >= 0) {
                    EncodedSample sample = null;
                    try {
                        sample = inputQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // An interrupted take leaves sample null, which ends the stream with an empty
                    // end-of-stream buffer.
                    if (sample == null) {
                        codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        break;
                    }

                    MediaCodec.BufferInfo info = sample.bufferInfo;
                    // Duplicate shares the bytes but has its own position and limit, so the
                    // sample's buffer is left untouched.
                    ByteBuffer buffer = sample.buffer.duplicate();
                    ByteBuffer destBuffer = inputBuffers[inputBufferIndex];
                    destBuffer.clear();

                    // Narrows the source to [offset, offset + size) and copies it to the start of
                    // the codec buffer.
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    destBuffer.position(0);
                    destBuffer.put(buffer);

                    codec.queueInputBuffer(inputBufferIndex, 0, info.size, info.presentationTimeUs, info.flags);

                    // Stops feeding after the first chunk flagged end of stream.
                    if ((sample.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        }
    }

    private static class EncoderOutputThread extends Thread {

        private MediaCodec.BufferInfo bufferInfo;
        private MediaCodec codec;
        private volatile boolean running = false;
        private OutputCallback listener;

        EncoderOutputThread(MediaCodec codec) {
            this.codec = codec;
            this.bufferInfo = new MediaCodec.BufferInfo();
        }

        void setListener(OutputCallback listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            while (true) {
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 12000);
                if (outputBufferIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                        continue;
                    }

                    ByteBuffer buffer = outputBuffers[outputBufferIndex];
                    if (listener != null) {
                        // The buffer is released right after this call, so the listener must
                        // consume it before returning.
                        listener.onBufferAvailable(buffer, bufferInfo);
                    }
                    codec.releaseOutputBuffer(outputBufferIndex, false);

                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (listener != null) {
                            listener.onEndOfStream(running);
                        }
                        // The codec is stopped and released here, ending the pipeline for good.
                        codec.stop();
                        codec.release();
                        break;
                    }
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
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
