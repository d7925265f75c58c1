/*
 * Hosts the AR scene in a GLSurfaceView. init builds an ArRenderer, selects an RGBA8888 OpenGL ES
 * 2 config with depth and multisampling through ConfigChooser, and attaches a native Game to the
 * renderer. The owner's lifecycle calls pause, resume or destroy the game on the GL thread through
 * queueEvent, while camera rendering and media are updated on the calling thread. Touches are
 * copied out of each MotionEvent and replayed to Platform on the GL thread. The remaining public
 * methods forward to mRenderer and return null or false when it is missing.
 */
package com.alibaba.ailabs.ar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.alibaba.ailabs.ar.core.ArRenderer;
import com.alibaba.ailabs.ar.media.MediaControl;
import com.alibaba.ailabs.ar.result.callback.OnMediaCallback;
import com.alibaba.ailabs.ar.result.callback.OnRecognizeCallback;
import com.alibaba.ailabs.ar.result.callback.OnWebViewCallback;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.aivex.Game;
import com.alibaba.aivex.Platform;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * AR呈现
 */
public class ARSurfaceView extends GLSurfaceView {
    /**
     * Static and shared by all instances. When it is non-null, each method that reads it passes
     * its signature string, this and its arguments to ipc$dispatch and returns that result instead
     * of running its own body.
     */
    public static transient IpChange $ipChange;

    private static final String TAG = ARSurfaceView.class.getSimpleName();

    /**
     * Created once in init, with game attached right after; every forwarding method below checks
     * it for null first.
     */
    public ArRenderer mRenderer = null;
    /**
     * Camera-rendering and marker-tracking states recorded by onPause and read back by onResume
     * and isLastStateRenderingAndMarkerNotTracking. Before any pause, the defaults mean rendering
     * and not tracking.
     */
    private boolean lastFrameCameraRenderState = true;
    private boolean lastFrameMarkerTrackingState = false;

    /**
     * Chooses an EGL config by filling the value slots of s_configAttribs from the requested
     * sizes. It relaxes multisampling and then depth until eglChooseConfig finds a match.
     */
    public static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        public static transient IpChange $ipChange;

        private static int EGL_OPENGL_ES2_BIT = 4;
        /**
         * Key/value pairs ended by EGL_NONE. chooseConfig overwrites the values at odd indexes 1
         * through 15 in place, so of the initial values only the keys and the renderable type at
         * index 17 carry through. The array is static and shared by every chooser.
         */
        private static int[] s_configAttribs = {EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4, EGL10.EGL_DEPTH_SIZE, 24, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_STENCIL_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        public int mRedSize, mGreenSize, mBlueSize, mAlphaSize, mDepthSize, mStencilSize, mSamples;

        /**
         * Bits per colour channel, depth and stencil, plus samples per pixel; passing 0 samples
         * also turns the sample-buffer slot off.
         */
        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil, int samples) {
            mRedSize = r;
            mGreenSize = g;
            mBlueSize = b;
            mAlphaSize = a;
            mDepthSize = depth;
            mStencilSize = stencil;
            mSamples = samples;
        }

        /**
         * With the values init passes (depth 24, samples 2), the attempts run as (depth, samples)
         * (24,2), (24,1), (24,0), (16,2), (16,1), (16,0) and stop at the first match. With no
         * match at all, it throws IllegalArgumentException.
         */
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (EGLConfig) ipChange.ipc$dispatch("chooseConfig.(Ljavax/microedition/khronos/egl/EGL10;Ljavax/microedition/khronos/egl/EGLDisplay;)Ljavax/microedition/khronos/egl/EGLConfig;", new Object[]{this, egl, display});
            } else {
                int[] num_config = new int[1];
                boolean bStop = false;
                // Only a request of 24 is relaxed to 16; any other mDepthSize is simply tried
                // again unchanged on the second pass.
                int[] arrDepth = {24, 16};
                // Length 1, so only the first matching config is kept and returned.
                EGLConfig[] arrConfig = new EGLConfig[1];
                for (int i = 0; i < arrDepth.length; i++) {

                    // Reset on every pass, which undoes any sample halving left over from the
                    // previous depth attempt.
                    s_configAttribs[1] = mSamples > 0 ? 1 : 0;
                    s_configAttribs[3] = mSamples;

                    s_configAttribs[5] = mDepthSize == 24 ? arrDepth[i] : mDepthSize;

                    s_configAttribs[7] = mRedSize;
                    s_configAttribs[9] = mGreenSize;
                    s_configAttribs[11] = mBlueSize;
                    s_configAttribs[13] = mAlphaSize;
                    s_configAttribs[15] = mStencilSize;
                    // A failed call and a call that matches zero configs both count as a miss.
                    if (!egl.eglChooseConfig(display, s_configAttribs, arrConfig, arrConfig.length, num_config)
                            || num_config[0] <= 0) {
                        if (mSamples > 0) {
                            // Retry with fewer multisample buffers
                            int samples = mSamples;
                            // Halves until 0 is tried, switching sample buffers off at 0; a hit
                            // sets bStop so the outer loop also ends with the current depth.
                            while (samples > 0) {
                                samples /= 2;
                                s_configAttribs[1] = samples > 0 ? 1 : 0;
                                s_configAttribs[3] = samples;

                                if (egl.eglChooseConfig(display, s_configAttribs, arrConfig, arrConfig.length, num_config)
                                        && num_config[0] > 0) {
                                    bStop = true;
                                    break;
                                }
                            }
                            if (bStop) {
                                break;
                            }
                        }
                        // Nothing matched even at 0 samples, or multisampling was never requested,
                        // so move on to the next depth.
                        continue;
                    } else {
                        bStop = true;
                        break;
                    }
                }
                if (!bStop) {
                    throw new IllegalArgumentException("No configs match configSpec");
                } else {
                    return arrConfig[0];
                }
            }
        }
    }

    /**
     * Both constructors end in init, so a view built in code or inflated from a layout is wired
     * the same way.
     */
    public ARSurfaceView(Context context) {
        super(context);

        init();
    }

    public ARSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * The order matters. GLSurfaceView requires the client version and config chooser to be set
     * before setRenderer, and setRenderMode only after it. The game is created last so that
     * mRenderer already exists.
     */
    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        } else {
            ArLog.d(TAG, "initRenderer");
            mRenderer = new ArRenderer(getContext().getCacheDir().getPath());
            setEGLContextClientVersion(2);
            setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, 24, 8, 2));
            getHolder().setFormat(PixelFormat.RGBA_8888);
            setRenderer(mRenderer);
            setBackgroundResource(R.color.colorTrans);
            setRenderMode(RENDERMODE_CONTINUOUSLY);

            createNativeGame();
        }
    }

    /**
     * Builds the Game at most once per renderer. When the renderer is missing or already has a
     * game, it only logs an error and changes nothing.
     */
    private void createNativeGame() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createNativeGame.()V", new Object[]{this});
        } else {
            if (mRenderer == null || mRenderer.game != null) {
                Log.e(TAG, "createNativeGame failed as mRenderer == null or mRenderer.game != null");
            } else {
                mRenderer.game = new Game(getContext());
            }
        }
    }

    /**
     * The three surface callbacks just log and then run GLSurfaceView's own handling.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
        } else {
            ArLog.d(TAG, ">>>>> surfaceCreated <<<<<");
            super.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, holder, new Integer(format), new Integer(w), new Integer(h)});
        } else {
            ArLog.d(TAG, ">>>>> SurfaceChanged <<<<<");
            super.surfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
        } else {
            ArLog.d(TAG, ">>>>> surfaceDestroyed <<<<<");
            super.surfaceDestroyed(holder);
        }
    }

    /**
     * Resumes the GL thread, switches to continuous rendering and queues game.resume onto the GL
     * thread. It then restores the camera-rendering state saved by the last onPause and resumes
     * media. A resume with no prior pause leaves camera rendering on, since the saved state starts
     * true.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            ArLog.d(TAG, ">>>>> onResume");
            super.onResume();
            setRenderMode(RENDERMODE_CONTINUOUSLY);
            queueEvent(new Runnable() {
                public void run() {
                    if (mRenderer != null && mRenderer.game != null) {
                        mRenderer.game.resume();
                    }
                }
            });
            if (mRenderer != null) {
                // The stop flag is the inverse of the saved "was rendering" state.
                mRenderer.setStopCameraRendering(!lastFrameCameraRenderState);
                mRenderer.resumeMediaPlay();
            }
            ArLog.d(TAG, "<<<<< onResume");
        }

    }

    /**
     * Queues game.pause on the GL thread and pauses media. It then records whether the camera was
     * rendering and a marker was tracked before forcing camera rendering off, and switches to
     * on-demand rendering. The next onResume restores from what is recorded here.
     */
    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            ArLog.d(TAG, ">>>>> onPause");
            queueEvent(new Runnable() {
                public void run() {
                    if (mRenderer != null && mRenderer.game != null) {
                        mRenderer.game.pause();
                    }
                }
            });
            if (mRenderer != null) {
                mRenderer.pauseMediaPlay();
                // Must be read before the line that sets the stop flag; otherwise the saved state
                // would always be "not rendering".
                lastFrameCameraRenderState = !mRenderer.isStopCameraRendering();
                lastFrameMarkerTrackingState = mRenderer.isStateTracking();
                mRenderer.setStopCameraRendering(true);
            }
            setRenderMode(RENDERMODE_WHEN_DIRTY);
            ArLog.d(TAG, "<<<<< onPause");
        }
    }

    /**
     * Called by the owner rather than by the View framework. Queues another game pause and marks
     * media as entering the background; camera state is left as is.
     */
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        } else {
            ArLog.d(TAG, ">>>>> onStop");
            queueEvent(new Runnable() {
                public void run() {
                    if (mRenderer != null && mRenderer.game != null) {
                        mRenderer.game.pause();
                    }
                }
            });
            if (mRenderer != null) {
                mRenderer.setMediaPlayEnterBackground(true);
            }
            ArLog.d(TAG, "<<<<< onStop");
        }
    }

    /**
     * Queues pause, destroy and clearing of the game on the GL thread, so teardown runs after any
     * GL work already queued. The renderer's serialization and media teardown run at once on the
     * calling thread, before that queued work.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            ArLog.d(TAG, ">>>>> onDestroy");
            queueEvent(new Runnable() {
                public void run() {
                    if (mRenderer != null && mRenderer.game != null) {
                        mRenderer.game.pause();
                        mRenderer.game.destroy();
                        mRenderer.game = null;
                    }
                }
            });
            if (mRenderer != null) {
                mRenderer.startSerialize();
                mRenderer.destroyMediaPlay();
            }
            ArLog.d(TAG, "<<<<< onDestroy");
        }
    }

    /**
     * True when the last onPause found the camera rendering and no marker tracked; before any
     * pause it is true because of the field defaults.
     */
    public boolean isLastStateRenderingAndMarkerNotTracking() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isLastStateRenderingAndMarkerNotTracking.()Z", new Object[]{this});
        } else {
            return lastFrameCameraRenderState && !lastFrameMarkerTrackingState;
        }
    }

    /**
     * Without $ipChange, every touch is consumed. Only the primary and secondary pointer down and
     * up events reach Platform, each on the GL thread. Move, cancel and outside events are
     * dropped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        } else {
            // Wrap data before submit it to GL layer
            int count = event.getPointerCount();
            final int[] id = new int[count];
            final float[] x = new float[count];
            final float[] y = new float[count];
            for (int i = 0; i < count; ++i) {
                id[i] = event.getPointerId(i);
                x[i] = event.getX(i);
                y[i] = event.getY(i);
            }

            // Handle multiple touch events
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // For ACTION_DOWN and ACTION_UP the acting pointer is at index 0. Its id and
                    // copied coordinates are captured in finals for the Runnable that runs later
                    // on the GL thread.
                    final int idDown = event.getPointerId(0);
                    final float xDown = x[0];
                    final float yDown = y[0];
                    queueEvent(new Runnable() {
                        public void run() {
                            Platform.actionDown(idDown, xDown, yDown);
                        }
                    });
                    break;
                case MotionEvent.ACTION_UP:
                    final int idUp = event.getPointerId(0);
                    final float xUp = x[0];
                    final float yUp = y[0];
                    queueEvent(new Runnable() {
                        public void run() {
                            Platform.actionUp(idUp, xUp, yUp);
                        }
                    });
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The pointer index sits in the high bits of the action. For example, an
                    // action of 0x0105 masks to ACTION_POINTER_DOWN and shifts to index 1, whose
                    // id and coordinates are then read.
                    final int indexPointerDown = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    final int idPointerDown = event.getPointerId(indexPointerDown);
                    final float xPointerDown = event.getX(indexPointerDown);
                    final float yPointerDown = event.getY(indexPointerDown);
                    queueEvent(new Runnable() {
                        public void run() {
                            Platform.actionPointerDown(idPointerDown, xPointerDown, yPointerDown);
                        }
                    });
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int indexPointUp = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    final int idPointerUp = event.getPointerId(indexPointUp);
                    final float xPointerUp = event.getX(indexPointUp);
                    final float yPointerUp = event.getY(indexPointUp);
                    queueEvent(new Runnable() {
                        public void run() {
                            Platform.actionPointerUp(idPointerUp, xPointerUp, yPointerUp);
                        }
                    });
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            return true;
        }
    }

    /**
     * Returns the renderer's MediaControl, or null when there is no renderer.
     */
    public MediaControl getVideoControl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaControl) ipChange.ipc$dispatch("getVideoControl.()Lcom/alibaba/ailabs/ar/media/MediaControl;", new Object[]{this});
        } else {
            if (mRenderer != null) {
                return mRenderer.getMediaControl();
            } else {
                return null;
            }
        }
    }

    /**
     * This and the next three queries return the renderer's answer, or false when there is no
     * renderer.
     */
    public boolean isCurrentShowObjsVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isCurrentShowObjsVideo.()Z", new Object[]{this});
        } else {
            if (mRenderer != null) {
                return mRenderer.isCurrentShowObjsVideo();
            } else {
                return false;
            }
        }
    }

    public boolean isCurrentShowObjsMoveOnScreen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isCurrentShowObjsMoveOnScreen.()Z", new Object[]{this});
        } else {
            if (mRenderer != null) {
                return mRenderer.isCurrentShowObjsMoveOnScreen();
            } else {
                return false;
            }
        }
    }

    public boolean isCurrentShowObjsModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isCurrentShowObjsModel.()Z", new Object[]{this});
        } else {
            if (mRenderer != null) {
                return mRenderer.isCurrentShowObjsModel();
            } else {
                return false;
            }
        }
    }

    public boolean isCurrentTargetAlwaysShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isCurrentTargetAlwaysShow.()Z", new Object[]{this});
        } else {
            if (mRenderer != null) {
                return mRenderer.isCurrentTargetAlwaysShow();
            } else {
                return false;
            }
        }
    }

    /**
     * Hands the Handler to the renderer; without a renderer the call does nothing.
     */
    public void initTrackHandler(Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTrackHandler.(Landroid/os/Handler;)V", new Object[]{this, handler});
        } else {
            if (mRenderer != null) {
                mRenderer.initTrackHandler(handler);
            }
        }
    }

    /**
     * This and the next two setters return the renderer's result of registering the callback, or
     * false when there is no renderer, so a caller can tell the callback was not set.
     */
    public boolean setOnRecognizeCallback(OnRecognizeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("setOnRecognizeCallback.(Lcom/alibaba/ailabs/ar/result/callback/OnRecognizeCallback;)Z", new Object[]{this, callback});
        } else if (mRenderer != null) {
            return mRenderer.setOnRecognizeCallback(callback);
        } else {
            return false;
        }
    }

    public boolean setOnMediaCallback(OnMediaCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("setOnMediaCallback.(Lcom/alibaba/ailabs/ar/result/callback/OnMediaCallback;)Z", new Object[]{this, callback});
        } else if (mRenderer != null) {
            return mRenderer.setOnMediaCallback(callback);
        } else {
            return false;
        }
    }

    public boolean setOnWebViewCallback(OnWebViewCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("setOnWebViewCallback.(Lcom/alibaba/ailabs/ar/result/callback/OnWebViewCallback;)Z", new Object[]{this, callback});
        } else if (mRenderer != null) {
            return mRenderer.setOnWebViewCallback(callback);
        } else {
            return false;
        }
    }

    /**
     * Passes the mode through unchanged; without a renderer the call does nothing.
     */
    public void setDisplayModeFor2D(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDisplayModeFor2D.(I)V", new Object[]{this, new Integer(mode)});
        } else if (mRenderer != null) {
            mRenderer.setDisplayModeFor2D(mode);
        }
    }

    /**
     * Restarts scanning: the renderer is told to rescan, camera rendering is turned back on and
     * media playback is stopped.
     */
    public void turnBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("turnBack.()V", new Object[]{this});
        } else if (mRenderer != null) {
            mRenderer.setRescan();
            mRenderer.setStopCameraRendering(false);
            mRenderer.stopMediaPlay();
        }
    }

    // Dispatches super calls for patched methods, keyed by the method signature's hash code
    public static Object ipc$super(ARSurfaceView view, String name, Object... args) {
        // Any Throwable, including the InstantReloadException for an unknown name, leaves through
        // rethrow$ unchanged.
        try {
            switch (name.hashCode()) {
                // Each case reaches GLSurfaceView's implementation through a super$ helper,
                // casting and unboxing args in declared order, and returns null because the
                // targets are void.
                case -2063758590:
                    view.super$surfaceCreated((SurfaceHolder) args[0]);
                    return null;
                case -1512649357:
                    view.super$onResume();
                    return null;
                case -1481161357:
                    view.super$surfaceDestroyed((SurfaceHolder) args[0]);
                    return null;
                case -1477262059:
                    view.super$surfaceChanged((SurfaceHolder) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                    return null;
                default:
                    // An unmatched name fails with the name, its hash and the class path in the
                    // message.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/alibaba/ailabs/ar/view/ARSurfaceView"}));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable, checked or not, propagates
     * without wrapping. It never returns; the RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers call GLSurfaceView's versions directly and skip this class's overrides, since
     * the static ipc$super cannot use super itself.
     */
    private void super$surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    private void super$surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
    }
}
