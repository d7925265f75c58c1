/*
 * Draws an image through LWGLEngine onto a GLSurfaceView as its renderer. Callers on other threads
 * do not touch GL directly: setImageBitmap and deleteImage queue runnables that run at the start
 * of the next onDrawFrame on the GL thread, before the engine draws, and runOnDrawEnd queues work
 * for after the draw. onSurfaceCreated starts the native engine and reapplies any texture already
 * held. onSurfaceChanged makes the view size the output size, with CENTER_INSIDE scaling and no
 * rotation.
 */
package com.alibaba.android.babylon.graphic;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 描 述：<br/>
 * SurfaceView 渲染引擎
 * <p/>
 */

public class LWGLSurfaceRender implements GLSurfaceView.Renderer {
    /**
     * Static hook: when non-null, each method forwards its signature string and arguments to
     * ipc$dispatch instead of running its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Sentinel stored in the input width and height until a bitmap has been uploaded.
     */
    public static final int NO_IMAGE = -1;
    private final LWGLEngine mLWGLEngine;

    private int mInputTexture = 0;
    private int mInputWidth = NO_IMAGE;
    private int mInputHeight = NO_IMAGE;

    /**
     * Set from the surface size in onSurfaceChanged and reported by getFrameWidth/getFrameHeight;
     * 0 until the first change.
     */
    private int mOutputWidth = 0;
    private int mOutputHeight = 0;
    private int mAddedPadding = 0;

    private Context mContext = null;


    public final Object mSurfaceChangedWaiter = new Object();

    /**
     * Each queue is guarded by locking the queue object itself, both when adding and when
     * draining.
     */
    private final Queue<Runnable> mRunOnDraw;
    private final Queue<Runnable> mRunOnDrawEnd;

    public LWGLSurfaceRender(Context context) {

        mContext = context;

        mLWGLEngine = new LWGLEngine();

        mRunOnDraw = new LinkedList<Runnable>();
        mRunOnDrawEnd = new LinkedList<Runnable>();

    }

    public LWGLEngine getLWGLEngine() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (LWGLEngine) ipChange.ipc$dispatch("getLWGLEngine.()Lcom/alibaba/android/babylon/graphic/LWGLEngine;", new Object[]{this}) : mLWGLEngine;
    }


    public int getFrameWidth() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getFrameWidth.()I", new Object[]{this})).intValue() : mOutputWidth;
    }


    public int getFrameHeight() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getFrameHeight.()I", new Object[]{this})).intValue() : mOutputHeight;
    }

    /**
     * Deletes the current texture id without checking it and resets it to 0; it issues a GL call,
     * so it has to run on the GL thread, which is why deleteImage queues it.
     */
    public void deletInputTexture() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deletInputTexture.()V", new Object[]{this});
        } else {
            GLES20.glDeleteTextures(1, new int[]{mInputTexture}, 0);
            mInputTexture = 0;
        }
    }

    public void deleteImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteImage.()V", new Object[]{this});
        } else {
            runOnDraw(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        deletInputTexture();
                    }
                }
            });
        }
    }

    public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageBitmap.(Landroid/graphics/Bitmap;Z)V", new Object[]{this, bitmap, new Boolean(recycle)});
        } else {
            // A null bitmap is dropped here, so nothing is queued.
            if (bitmap == null) {
                return;
            }

            runOnDraw(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // Runs on the GL thread at the next frame, so the bitmap must stay usable
                    // until then; it is recycled only after the texture upload.
                    mInputTexture = LWGLHelper.makeBitmapTexture(bitmap);
                    if (recycle) {
                        bitmap.recycle();
                    }
                    // Input size comes from the bitmap itself, unlike the off-screen processor,
                    // which uses a fixed size.
                    mInputWidth = bitmap.getWidth();
                    mInputHeight = bitmap.getHeight();

                    mLWGLEngine.setInputSource(mInputTexture, mInputWidth, mInputHeight);
                    mLWGLEngine.nativeAttach();
                }
            });

        }
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSurfaceCreated.(Ljavax/microedition/khronos/opengles/GL10;Ljavax/microedition/khronos/egl/EGLConfig;)V", new Object[]{this, gl, config});
        } else {
            // Called on every surface creation; if a texture id is already held, it is passed to
            // the engine again before the engine's own surface setup.
            mLWGLEngine.nativeInitial();
            if (mInputTexture != 0) {
                mLWGLEngine.setInputSource(mInputTexture, mInputWidth, mInputHeight);
            }
            mLWGLEngine.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSurfaceChanged.(Ljavax/microedition/khronos/opengles/GL10;II)V", new Object[]{this, gl, new Integer(width), new Integer(height)});
        } else {
            mOutputWidth = width;
            mOutputHeight = height;
            mLWGLEngine.setOutputSource(mOutputWidth, mOutputHeight);
            mLWGLEngine.setScaleType(LWGLHelper.ScaleType.CENTER_INSIDE.getValue());
            // Plain Rotate0 here, where the off-screen processor uses a vertical flip.
            mLWGLEngine.setRotation(LWGLHelper.RotationMode.Rotate0.getValue());
            mLWGLEngine.onSurfaceChanged(mOutputWidth, mOutputHeight);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDrawFrame.(Ljavax/microedition/khronos/opengles/GL10;)V", new Object[]{this, gl});
        } else {
            // Pending work runs first, so an image queued before this frame is attached before the
            // engine draws it; end-of-draw work runs after.
            runAll(mRunOnDraw);
            mLWGLEngine.onDrawFrame();
            runAll(mRunOnDrawEnd);
        }
    }

    private void runAll(Queue<Runnable> queue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("runAll.(Ljava/util/Queue;)V", new Object[]{this, queue});
        } else {
            // The lock is held for the whole drain, so runOnDraw from another thread waits until
            // it finishes; a runnable that queues into the same queue reenters the lock, and that
            // runnable runs in this same drain.
            synchronized (queue) {
                while (!queue.isEmpty()) {
                    queue.poll().run();
                }
            }
        }
    }

    public void runOnDraw(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("runOnDraw.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            synchronized (mRunOnDraw) {
                mRunOnDraw.add(runnable);
            }
        }
    }

    public void runOnDrawEnd(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("runOnDrawEnd.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            synchronized (mRunOnDrawEnd) {
                mRunOnDrawEnd.add(runnable);
            }
        }
    }
}
