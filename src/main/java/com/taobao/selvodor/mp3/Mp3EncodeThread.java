package com.taobao.selvodor.mp3;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.taobao.diandian.util.LogFacade;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes recorded PCM to MP3 on its own thread: the recorder writes PCM into the ring buffer and
 * its position updates wake this thread, which encodes what is buffered (LAME, SimpleLame) and
 * writes the frames to the output. Message 1 on {@link #getHandler()} flushes the rest, closes the
 * output and ends the thread.
 */
public class Mp3EncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    public static final int MSG_STOP = 1;
    private static final String TAG = "Mp3EncodeThread";

    private final RingBuffer ringBuffer;
    private final OutputStream output;
    private final byte[] buffer;
    private final byte[] mp3Buffer;
    private Handler handler;

    public Mp3EncodeThread(RingBuffer ringBuffer, OutputStream output, int bufferSize) {
        super("Mp3EncodeThread");
        this.ringBuffer = ringBuffer;
        this.output = output;
        this.buffer = new byte[bufferSize];
        // LAME's worst case: 1.25 * samples + 7200 bytes.
        this.mp3Buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_STOP) {
                    while (encodeBuffered() > 0) {
                        // drain
                    }
                    flushAndClose();
                    quit();
                }
            }
        };
    }

    /** The handler of this thread; valid after start(). */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        encodeBuffered();
    }

    /** Encodes one buffer of PCM; returns the bytes read from the ring buffer. */
    private int encodeBuffered() {
        int bytes = ringBuffer.read(buffer, buffer.length);
        if (bytes <= 0) {
            return 0;
        }
        short[] pcm = new short[bytes / 2];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
        }
        try {
            int encoded = SimpleLame.encode(pcm, pcm, pcm.length, mp3Buffer);
            if (encoded > 0) {
                output.write(mp3Buffer, 0, encoded);
            }
        } catch (UnsatisfiedLinkError | IOException e) {
            LogFacade.error(TAG, "encode failed: " + e.getMessage());
            return 0;
        }
        return bytes;
    }

    private void flushAndClose() {
        try {
            int flushed = SimpleLame.flush(mp3Buffer);
            if (flushed > 0) {
                output.write(mp3Buffer, 0, flushed);
            }
        } catch (UnsatisfiedLinkError | IOException e) {
            LogFacade.error(TAG, "flush failed: " + e.getMessage());
        } finally {
            try {
                output.close();
            } catch (IOException ignored) {
            }
        }
    }
}
