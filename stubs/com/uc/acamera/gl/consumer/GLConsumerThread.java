// Stand-in for the camera library's frame consumer thread: hands each queued frame texture to the
// callback on its own thread, in order, then gives the texture back to its cache.
package com.uc.acamera.gl.consumer;

import android.os.Handler;
import android.os.HandlerThread;

import com.uc.acamera.gl.Texture;
import com.uc.acamera.gl.TextureCache;

public class GLConsumerThread {
    private final HandlerThread thread = new HandlerThread("GLConsumerThread");
    private final Handler handler;
    private FrameConsumerCallback callback;
    private TextureCache frameProcessor;

    public GLConsumerThread() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void setCallback(FrameConsumerCallback callback) {
        this.callback = callback;
    }

    public void setFrameProcessor(TextureCache frameProcessor) {
        this.frameProcessor = frameProcessor;
    }

    public void enqueueFrame(final Texture texture, final long timestamp) {
        handler.post(() -> {
            if (callback != null) {
                callback.onFrame(texture, timestamp);
            }
            if (frameProcessor != null) {
                frameProcessor.recycle(texture);
            }
        });
    }

    public void quit() {
        thread.quitSafely();
    }
}
