/*
 * Callers and the decoding thread share the request deque and the running flag. resume() sets the
 * flag and starts a thread if none is alive. The loop polls requests, decodes each with one
 * MediaMetadataRetriever, and posts a bitmap task or an error task to the main thread.
 * prepareDecoder must come before decodeLoop, because decodeFrame returns null while the retriever
 * is null, so every request would then get the error task.
 */
package com.briretec.video.framework.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.taobao.diandian.util.LogFacade;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Decodes frames of one video at the times asked for, scaled to width x height, on its own
 * thread ({@link FrameThread}); each answer reaches its {@link FrameCallback} on the main thread.
 * Requests wait while the decoder is stopped; stop() drops those still waiting.
 */
public class VideoFrameDecoder {

    private static final String TAG = "VideoFrameDecoder";

    public interface FrameCallback {
        void onFrameReady(Bitmap bitmap, long timeUs);

        void onNoFrame();
    }

    public static class FrameRequest {
        /** The time of the frame in milliseconds, as every caller gives it. */
        public long timeUs;
        public FrameCallback callback;
    }

    private final String path;
    private final int width;
    private final int height;
    /**
     * A blocking deque, so any thread can enqueue while the decoding thread waits on it.
     */
    private final LinkedBlockingDeque<FrameRequest> requests = new LinkedBlockingDeque<>();
    /**
     * Volatile, so the decoding thread sees stop() without taking the lock.
     */
    private volatile boolean running;
    private FrameThread thread;
    private MediaMetadataRetriever retriever;

    public VideoFrameDecoder(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    /**
     * Null requests are ignored. A request queued while stopped waits for resume() unless stop()
     * drains it first.
     */
    public void requestFrame(FrameRequest request) {
        if (request != null) {
            requests.offer(request);
        }
    }

    /**
     * Starts (again) decoding the waiting requests.
     */
    public synchronized void resume() {
        running = true;
        // A second resume() while the thread is alive only sets the flag, so at most one decoding
        // thread runs per decoder.
        if (thread == null || !thread.isAlive()) {
            thread = new FrameThread(this);
            thread.start();
        }
    }

    /**
     * Stops decoding; the requests still waiting are cancelled.
     */
    public synchronized void stop() {
        // Clearing the flag first lets the loop end within one 200 ms poll; each drained request
        // then gets a cancel task on the main thread.
        running = false;
        FrameRequest request;
        while ((request = requests.poll()) != null) {
            TaskScheduler.post(TaskScheduler.THREAD_MAIN, new CancelCallbackTask(this, request.callback));
        }
    }

    void prepareDecoder() {
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
        } catch (Exception e) {
            LogFacade.warn(TAG, "prepare failed: " + path + " " + e);
            // A failed setup leaves the retriever null, so each later request ends in an
            // ErrorCallbackTask rather than a frame.
            retriever = null;
        }
    }

    void decodeLoop() {
        while (running) {
            FrameRequest request;
            try {
                // The 200 ms timeout lets the loop re-check running even when no request arrives.
                request = requests.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (request == null) {
                continue;
            }
            Bitmap bitmap = decodeFrame(request.timeUs);
            if (bitmap == null) {
                TaskScheduler.post(TaskScheduler.THREAD_MAIN, new ErrorCallbackTask(this, request.callback));
            } else {
                TaskScheduler.post(TaskScheduler.THREAD_MAIN,
                        new BitmapCallbackTask(this, request.callback, bitmap, request.timeUs));
            }
        }
    }

    void releaseDecoder() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                LogFacade.warn(TAG, "release failed: " + e);
            }
            retriever = null;
        }
        // Once stopped, requests that arrived after stop() drained the queue still get a
        // FinishCallbackTask, so none is left without an answer.
        if (!running) {
            FrameRequest request;
            while ((request = requests.poll()) != null) {
                TaskScheduler.post(TaskScheduler.THREAD_MAIN, new FinishCallbackTask(this, request.callback));
            }
        }
    }

    private Bitmap decodeFrame(long timeMs) {
        if (retriever == null) {
            return null;
        }
        try {
            // Milliseconds become microseconds, so 1500 gives 1,500,000. The nearest sync frame is
            // taken, which can lie before or after the asked time.
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // A non-positive width or height returns the frame at its own size, unscaled.
            if (frame == null || width <= 0 || height <= 0) {
                return frame;
            }
            return Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (Exception e) {
            LogFacade.warn(TAG, "decode failed at " + timeMs + ": " + e);
            return null;
        }
    }
}
