/*
 * Relays SurfaceTexture frame-available events to native code by handle until stop is called. One
 * lock makes stop and the callback mutually exclusive, so after stop returns no new native call
 * begins.
 */
package com.renvino.media.codec;

import android.graphics.SurfaceTexture;

import java.util.concurrent.locks.ReentrantLock;

public class LLVOSurfaceTextureListener implements SurfaceTexture.OnFrameAvailableListener {
    private long mNativeHandler;
    private ReentrantLock mLock = new ReentrantLock();
    private boolean mStopped;

    public LLVOSurfaceTextureListener(long handler) {
        mNativeHandler = handler;
    }

    public void stop() {
        mLock.lock();
        mStopped = true;
        mLock.unlock();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        mLock.lock();
        if (!mStopped) {
            provideFrameAvailable(mNativeHandler);
        }
        mLock.unlock();
    }

    public native void provideFrameAvailable(long nativeHandler);
}
