/*
 * Drives a native push-stream engine whose state reports come back through nativeCallback. The
 * constructor loads the native library and creates a native instance. init and start each call
 * into native code and then block the calling thread until nativeCallback reports the matching
 * state. Every report is also reposted to the main looper, where callbackMsg maps the integer
 * state onto LLVOLiveStreamState for the listener. Encode calls are forwarded only after both init
 * and start succeed, and they skip the media kind the destination config excludes.
 */
package com.renvino.media.live;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvino.media.SoLoader;
import com.renvino.media.codec.configure.LLVOLiveConfig;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.codec.configure.LLVOMediaDesc;

import java.util.HashMap;

public class LLVOLiveStream {

  /**
   * 音视频推流类, 打点数据也通过该类上传
   */

  private static final int CALLBACK_MSG = 1;
  /**
   * Values expected as arg1 of nativeCallback; they choose which waiting thread to wake and which
   * enum state the listener receives.
   */
  private static final int INIT_STATE = 0;
  private static final int START_STATE = 1;
  private static final int PUSHING_STATE = 2;
  private static final int STOP_STATE = 3;

  /**
   * Stays 0 when the library is not valid, which makes isValid false and turns every guarded call
   * into a no-op.
   */
  private long mNativeHandler;
  private boolean mInited;
  private boolean mStarted;
  /**
   * Monitors that init and start wait on and that nativeCallback notifies.
   */
  private Object mInitWaitLock;
  private Object mStartWaitLock;
  private LLVOLiveStreamListener mListener;

  private LLVOMediaDesc mSrcDesc;
  private LLVOMediaConfig mDstConfig;

  protected String mOutputPath;

  public LLVOLiveStream() {
    mInitWaitLock = new Object();
    mStartWaitLock = new Object();
    SoLoader.tryLoadResources();
    if (SoLoader.isValid()) {
      mNativeHandler = _nativeCreateInstance();
    }
  }

  private boolean isValid() {
    return (SoLoader.isValid() && mNativeHandler != 0);
  }

  public boolean init(LLVOMediaDesc mediaDesc, LLVOMediaConfig mediaConfig, LLVOLiveConfig liveConfig, String outputPath) {
    mSrcDesc = mediaDesc;
    mDstConfig = mediaConfig;
    if (isValid()) {
      mInited = _nativeInit(mNativeHandler, mediaDesc, mediaConfig, liveConfig, outputPath);
      if (mInited) {
        synchronized (mInitWaitLock) {
          try {
            // Blocks the caller until nativeCallback reports INIT_STATE; if interrupted, the wait
            // ends early and init still returns true.
            mInitWaitLock.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
      return mInited;
    }
    return false;
  }

  public void setListener(LLVOLiveStreamListener listener) {
    mListener = listener;
  }

  public boolean setEGLContext(EGLContext context) {
    if (mInited && isValid()) {
      return _nativeSetEGLContext(mNativeHandler, context);
    }
    return false;
  }


  public boolean start() {
    if (mInited && isValid()) {
      mStarted = _nativeStart(mNativeHandler);
      if (mStarted) {
        synchronized (mStartWaitLock) {
          try {
            // Blocks until nativeCallback reports START_STATE, with the same interrupt behaviour
            // as init.
            mStartWaitLock.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
      return mStarted;
    }
    return false;
  }

  public boolean stop() {
    if (mInited && isValid()) {
      // Cleared before the native stop so that encode and uploadStat calls stop forwarding at
      // once.
      mStarted = false;
      return _nativeStop(mNativeHandler);
    }
    return false;
  }

  public void release() {
    if (mInited && isValid()) {
      mStarted = false;
      _nativeRelease(mNativeHandler);
    }
  }

  public void uploadStat(HashMap<String, String> stat) {
    if (mInited && mStarted && isValid()) {
      _nativeUploadStat(mNativeHandler, stat);
    }
  }

  /**
   * The caller's EGL display, surfaces and context, captured the first time a texture is encoded
   * and reused for every later restore.
   */
  private EGLDisplay mSaveDisplay = EGL14.EGL_NO_DISPLAY;
  private EGLSurface mSaveDrawSurface = EGL14.EGL_NO_SURFACE;
  private EGLSurface mSaveReadSurface = EGL14.EGL_NO_SURFACE;
  private EGLContext mSaveContext = EGL14.EGL_NO_CONTEXT;

  public void encodeVideoTexture(int id, long timestamp) {
    // mDstConfig is assigned only in init, so init must come before any encode call.
    if (mDstConfig.isAudioOnly) {
      return;
    }

    if (mInited && mStarted && isValid()) {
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
      // The saved bindings are made current again after this call, so the caller's GL work
      // continues on its own surfaces.
      _nativeEncodeVideoTexture(mNativeHandler, id, timestamp);

      // 恢复调用方的EGL环境
      if (mSaveDisplay != EGL14.EGL_NO_DISPLAY) {
        EGL14.eglMakeCurrent(mSaveDisplay, mSaveDrawSurface, mSaveReadSurface, mSaveContext);
      }
    }
  }

  public void encodeVideoBuffer(byte[] data, int len, long timestamp) {
    if (mDstConfig.isAudioOnly) {
      return;
    }
    if (mInited && mStarted && isValid()) {
      _nativeEncodeVideoBuffer(mNativeHandler, data, len, timestamp);
    }
  }

  public void encodeAudioBuffer(byte[] data, int len, long timestamp) {
    if (mDstConfig.isVideoOnly) {
      return;
    }
    if (mInited && mStarted && isValid()) {
      _nativeEncodeAudioBuffer(mNativeHandler, data, len, timestamp);
    }
  }

  public void setRate(float rate) {
    _nativeSetRate(mNativeHandler, rate);
  }

  /**
   * 设置外部音频源的native句柄
   * @param  nativeHandler 音频源的native句柄
   */
  public void setAudioHandle(long nativeHandler) {
    _nativeSetNativeAudioHandle(mNativeHandler, nativeHandler);
  }

  /**
   * 获取当前推流时长, 未开始时返回0
   */
  public long getDuration() {
    // Returns 0 after stop or release as well, since both clear mStarted.
    if (!mStarted) {
      return 0;
    }
    return _nativeGetDuration(mNativeHandler);
  }

  protected void nativeCallback(int what, int arg1, int arg2) {
    // 唤醒在init()或start()中等待的线程
    if (arg1 == INIT_STATE) {
      synchronized (mInitWaitLock) {
        mInitWaitLock.notifyAll();
      }
    } else if (arg1 == START_STATE) {
      synchronized (mStartWaitLock) {
        mStartWaitLock.notifyAll();
      }
    }
    // obj is always a String, so the cast in callbackMsg succeeds.
    Message msg = Message.obtain();
    msg.what = what;
    msg.arg1 = arg1;
    msg.arg2 = arg2;
    msg.obj = "";
    // 切换到主线程回调
    mMainHandler.sendMessage(msg);
  }

  /**
   * Bound to the main looper, so callbackMsg and hence onPushState run on the main thread; only
   * messages whose what equals CALLBACK_MSG reach it.
   */
  private Handler mMainHandler = new Handler(Looper.getMainLooper()) {

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == CALLBACK_MSG) {
        callbackMsg(msg);
      }
    }
  };

  final void callbackMsg(Message msg) {
    // An arg1 outside 0 to 3 matches no case and keeps this default, so an arg1 of 7 is reported
    // as STREAM_INIT_STATE.
    LLVOLiveStreamState pushState = LLVOLiveStreamState.STREAM_INIT_STATE;
    switch (msg.arg1) {
      case INIT_STATE:
        pushState = LLVOLiveStreamState.STREAM_INIT_STATE;
        break;
      case START_STATE:
        pushState = LLVOLiveStreamState.STREAM_START_STATE;
        break;
      case PUSHING_STATE:
        pushState = LLVOLiveStreamState.STREAM_PUSHING_STATE;
        break;
      case STOP_STATE:
        pushState = LLVOLiveStreamState.STREAM_STOP_STATE;
        break;
    }
    if (mListener != null) {
      mListener.onPushState(pushState, msg.arg2, (String) msg.obj);
    }
  }

  private native long _nativeCreateInstance();

  private native boolean _nativeInit(long nativeHandler, LLVOMediaDesc srcDesc, LLVOMediaConfig dstConfig, LLVOLiveConfig livePara, String statToUrl);

  private native boolean _nativeStart(long nativeHandler);

  private native boolean _nativeStop(long nativeHandler);

  private native void _nativeRelease(long nativeHandler);

  private native void _nativeUploadStat(long nativeHandler, HashMap<String, String> stat);

  private native void _nativeSetRate(long nativeHandler, float rate);

  private native void _nativeSetNativeAudioHandle(long nativeHandler, long nativeInPutHandler);

  private native long _nativeGetDuration(long nativeHandler);

  private native void _nativeEncodeVideoTexture(long nativeHandler, int id, long timestamp);

  private native void _nativeEncodeVideoBuffer(long nativeHandler, byte[] data, int len, long timestamp);

  private native void _nativeEncodeAudioBuffer(long nativeHandler, byte[] data, int len, long timestamp);

  private native boolean _nativeSetEGLContext(long nativeHandler, EGLContext context);
}
