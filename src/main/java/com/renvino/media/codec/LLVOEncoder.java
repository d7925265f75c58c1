/*
 * Java front end for a native encoder addressed by a long handle, which the constructor creates
 * only when SoLoader reports valid libraries. Call init, then start, then the encode methods, then
 * stop or release. Each step checks mInited, and the encode methods also need mStarted, so early
 * calls are ignored or return false. Native code reports back through nativeCallback, which posts
 * a Message to a main-looper Handler that turns it into progress, completion or error calls on
 * MediaRecorderListener. Video arrives as a GL texture or a byte buffer and audio as a byte
 * buffer, filtered by the destination config's isAudioOnly and isVideoOnly flags.
 */
package com.renvino.media.codec;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvino.media.SoLoader;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.codec.configure.LLVOMediaDesc;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LLVOEncoder {
    /**
     * nativeCallback uses msgId directly as Message.what, so the native side must send these exact
     * values for the handler to act.
     */
    private static final int CALLBACK_PROGRESS = 1;
    private static final int CALLBACK_COMPLETED = 2;
    private static final int CALLBACK_ERROR = 3;
    private static final int PROGRESS_QUEUE_MAXSIZE = 50;
    private static final int PROCESS_VOLUME_MIN = 10;
    private static final int PROCESS_VOLUME_RANGE = 25;
    private static final int VOLUME_STRENGTH_MIN = 5;

    private long mNativeHandler;

    protected String mOutputPath;

    private LLVOMediaDesc mSrcDesc;
    private LLVOMediaConfig mDstConfig;
    private boolean mInited;
    private boolean mStarted;
    /**
     * Set on the main thread when completion is delivered, so repeated completion messages reach
     * the listener once until init or start clears it.
     */
    boolean mCompleted;

    /**
     * The caller's EGL display, surfaces and context, captured on the first texture encode and
     * restored after each one.
     */
    private EGLDisplay mSaveDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLSurface mSaveDrawSurface = EGL14.EGL_NO_SURFACE;
    private EGLSurface mSaveReadSurface = EGL14.EGL_NO_SURFACE;
    private EGLContext mSaveContext = EGL14.EGL_NO_CONTEXT;

    private double mPeakVolume = 0;
    private double mAverageVolume = 0;
    private int mVolumeCount = 1;
    private long mCalculateTime = 0;

    private int mCurrentProgress;
    private int mProgressInterval;
    private ConcurrentLinkedQueue<Integer> mProgressQueue = new ConcurrentLinkedQueue<>();

    private long mLastDuration;

    MediaRecorderListener mListener;

    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CALLBACK_PROGRESS) {
                if(null!=mListener){
                    mListener.onProcessState(msg.arg1,msg.arg2);
                }
            }else if(msg.what == CALLBACK_COMPLETED) {
                // mCompleted blocks duplicate completions. arg1 == 1 is passed as the boolean, and
                // obj is unboxed as a Long and divided by 1000, e.g. 5000000 becomes 5000.
                if(null!=mListener && !mCompleted){
                    mCompleted = true;
                    mListener.onCompleted(msg.arg1 == 1,mOutputPath, (Long) msg.obj / 1000);
                }
            }else if(msg.what == CALLBACK_ERROR) {
                if(null!=mListener){
                    mListener.onError(msg.arg1);
                }
            }
        }
    };

    public LLVOEncoder() {
        SoLoader.tryLoadResources();
        if (SoLoader.isValid()) {
            // create native encoder
            mNativeHandler = _nativeCreateInstance();
        }
    }


    private boolean isValid() {
        // A handle of 0 means the native instance was never created; init, setEGLContext, start,
        // stop, release and the encode methods are then skipped.
        return SoLoader.isValid() && mNativeHandler != 0L;
    }

    public boolean init(final LLVOMediaDesc srcDesc, final LLVOMediaConfig dstConfig, final String outputFilePath){
        mSrcDesc = srcDesc;
        mDstConfig = dstConfig;
        if (isValid()) {
            mCompleted = false;
            mProgressInterval = dstConfig.progressInterval;
            // Records native success; start, stop, release and every encode call depend on it.
            mInited = _nativeInit(mNativeHandler, srcDesc, dstConfig, outputFilePath);
            return mInited;
        }
        return false;
    }

    public void setListener(MediaRecorderListener mListener) {
        this.mListener = mListener;
    }

    public boolean setEGLContext(EGLContext context) {
        if (mInited && isValid()) {
            return _nativeSetEGLContext(mNativeHandler, context);
        }
        return false;
    }

    public boolean start(){
        if (mInited && isValid()) {
            mCompleted = false;
            // Clearing mCompleted lets this run's completion be delivered even after an earlier
            // run completed.
            mStarted = _nativeStart(mNativeHandler);
            return mStarted;
        }
        return false;

    }

    public boolean stop(){
        if (mInited && isValid()) {
            mStarted = false;
            return _nativeStop(mNativeHandler);
        }
        return false;
    }

    public void release(){
        if (mInited && isValid()) {
            mStarted = false;
            _nativeRelease(mNativeHandler);
        }
    }

    public void encodeVideoTexture(final int textureId, final long timestampUS){
        // init must have been called first, since mDstConfig is read before any state check.
        if (mDstConfig.isAudioOnly) {
            return;
        }
        if (mInited && mStarted && isValid()) {
            // Each EGL piece is captured only once; later frames reuse the first values even if
            // the caller's current surfaces change.
            if (mSaveDisplay == EGL14.EGL_NO_DISPLAY) {
                mSaveDisplay = EGL14.eglGetCurrentDisplay();
            }

            if (mSaveDrawSurface == EGL14.EGL_NO_SURFACE) {
                mSaveDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            }

            if (mSaveReadSurface == EGL14.EGL_NO_SURFACE) {
                mSaveReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
            }

            if (mSaveContext == EGL14.EGL_NO_CONTEXT) {
                mSaveContext = EGL14.eglGetCurrentContext();
            }

            _nativeEncodeVideoTexture(mNativeHandler, textureId, timestampUS);

            // restore the EGL state the caller had before encoding
            if (mSaveDisplay != EGL14.EGL_NO_DISPLAY) {
                // Skipped when no display was current on the first encode, since there is then no
                // state to restore.
                EGL14.eglMakeCurrent(mSaveDisplay, mSaveDrawSurface, mSaveReadSurface, mSaveContext);
            }
        }
    }

    public void encodeVideoBuffer(final byte[] data, final int format, final long timestampUS) {
        if (mDstConfig.isAudioOnly) {
            return;
        }
        if (mInited && mStarted && isValid()) {
            _nativeEncodeVideoBuffer(mNativeHandler, data, format, timestampUS);
        }
    }

    public void encodeAudioBuffer(final byte[] data, final int length, final long timestampUS) {
        if (mDstConfig.isVideoOnly) {
            return;
        }
        if (mInited && mStarted && isValid()) {
            _nativeEncodeAudioBuffer(mNativeHandler, data, length, timestampUS);
        }
    }

    public void setRate(final float rate) {
        // This method and setAudioHandle call native code without checking isValid, passing the
        // handle as is, including 0 when creation failed.
        _nativeSetRate(mNativeHandler, rate);
    }

    public void setAudioHandle(final long audioHandle) {
        _nativeSetNativeAudioHandle(mNativeHandler, audioHandle);
    }

    public long getDuration() {
        // When not started, returns the last value read while running, which is 0 before any run.
        if (!mStarted) {
            return mLastDuration;
        }
        mLastDuration = _nativeGetDuration(mNativeHandler);
        return mLastDuration;
    }

    protected void nativeCallback(int msgId, int param1, int param2, long param3) {
        // Message.obtain reuses pooled messages; param3 is autoboxed to Long here and unboxed by
        // the completion branch.
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.arg1 = param1;
        msg.arg2 = param2;
        msg.obj = param3;
        mMainHandler.sendMessage(msg);
    }

    private native long _nativeCreateInstance();

    private native boolean _nativeInit(long nativeHandle, LLVOMediaDesc mediaDesc, LLVOMediaConfig mediaConfig,
                                       String outputFilePath);

    private native boolean _nativeSetEGLContext(long nativeHandle, EGLContext eglContext);

    private native boolean _nativeStart(long nativeHandle);

    private native boolean _nativeStop(long nativeHandle);

    private native void _nativeRelease(long nativeHandle);

    private native void _nativeEncodeVideoTexture(long nativeHandle, int textureId, long timestampUS);

    private native void _nativeEncodeVideoBuffer(long nativeHandle, byte[] data,
                                                 int size, long timestampUS);

    private native void _nativeEncodeAudioBuffer(long nativeHandle, byte[] data,
                                                 int size, long timestampUS);

    private native void _nativeSetRate(long nativeHandle, float rate);

    private native void _nativeSetNativeAudioHandle(long nativeHandle, long audioHandle);

    private native long _nativeGetDuration(long nativeHandle);
}
