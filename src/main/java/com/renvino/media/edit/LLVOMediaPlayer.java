/*
 * Wraps a media player with two back ends chosen once in the constructor. With the flag true it
 * drives a JNI player through the _native methods and a long handle; otherwise it forwards each
 * call over the LLVOInternal.MediaService binder with an integer player id. Every public operation
 * first checks isValid and quietly does nothing, or returns a fallback, when the back end is
 * missing or the player was released. Listener events reach the caller on the main looper through
 * mMainHandler, whether they come from nativeCallback or from AIDL stubs. The expected call order
 * is setDataSource, prepare or prepareAsync, start, and finally release.
 */
package com.renvino.media.edit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.Surface;

import com.renvino.media.LLVOInternal;
import com.renvino.media.SoLoader;
import com.renvino.media.service.IPlayerCompletionListener;
import com.renvino.media.service.IPlayerErrorListener;
import com.renvino.media.service.IPlayerInfoListener;
import com.renvino.media.service.IPlayerLoopListener;
import com.renvino.media.service.IPlayerPreparedListener;
import com.renvino.media.service.IPlayerProgressListener;

public class LLVOMediaPlayer {

    /**
     * Event codes carried in Message.what. mMainHandler maps each one to its listener, so a what
     * value given to nativeCallback only reaches a listener if it matches one of these.
     */
    private static final int CALLBACK_PREPARED = 0x01;
    private static final int CALLBACK_COMPLETED = 0x02;
    private static final int CALLBACK_ERROR = 0x03;
    private static final int CALLBACK_LOOP = 0x04;
    private static final int CALLBACK_INFO = 0x05;

    /**
     * Handle of the JNI player instance, set only in native mode. It stays 0 when SoLoader is not
     * valid, which makes isValid false for the object's whole life.
     */
    private long mNativeHandle;
    /**
     * Selects the back end for the whole object. True means the in-process native player plus the
     * progress poller; false means the remote service addressed by mID. It is only assigned in the
     * constructor.
     */
    private boolean mIsMediaService;
    /**
     * Set by release. Once true, isValid returns false, so every later call, including a second
     * release, does nothing.
     */
    private boolean mReleased;

    /**
     * In native mode this is only stored until prepare, which passes its nativeHandle. In remote
     * mode its id is sent to the service already in setDataSource.
     */
    private LLVOComposition mComposition;

    /**
     * Player id in the remote service. It stays -1 if the service is absent or createMediaPlayer
     * throws, and that keeps isValid false.
     */
    private int mID = -1;

    public interface IOnPreparedListener {
        void onPrepared(LLVOMediaPlayer mediaPlayer);
    }

    public interface IOnCompletionListener {
        void onCompletion(LLVOMediaPlayer mediaPlayer);
    }

    public interface IOnLoopListener {
        void onLoop(LLVOMediaPlayer mediaPlayer);
    }

    public interface IOnErrorListener {
        void onError(LLVOMediaPlayer mediaPlayer, int what, int extra);
    }

    /**
     * These fields are read when an event is delivered, both by mMainHandler and by the remote
     * stubs. An event already posted before a listener is cleared is therefore dropped when it
     * runs.
     */
    IOnPreparedListener mOnPreparedListener;
    IOnCompletionListener mOnCompletionListener;
    IOnLoopListener mOnLoopListener;
    IOnErrorListener mOnErrorListener;

    public interface IOnProgressListener {
        void onProgress(LLVOMediaPlayer mediaPlayer, long position);
    }

    IOnProgressListener mOnProgressListener;
    /**
     * True while the native progress poller is scheduled. It stops startProgressMonitor from
     * posting a second copy of the runnable.
     */
    boolean mStartProgress;
    /**
     * Last position handed to the progress listener. Starting at -1 means the first poll reports
     * any position other than -1.
     */
    long mLastProgress = -1;

    public interface IOnInfoListener {
        void onInfo(LLVOMediaPlayer mediaPlayer, int what, int extra);
    }

    IOnInfoListener mOnInfoListener;

    /**
     * Runs on the main looper, so listeners fire on the UI thread whatever thread sent the
     * message. arg1 and arg2 are read only for the error and info codes, where they become what
     * and extra.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CALLBACK_PREPARED) {
                if(mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(LLVOMediaPlayer.this);
                }
            } else if (msg.what == CALLBACK_COMPLETED) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(LLVOMediaPlayer.this);
                }
            } else if (msg.what == CALLBACK_ERROR) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(LLVOMediaPlayer.this, msg.arg1, msg.arg2);
                }
            } else if (msg.what == CALLBACK_LOOP) {
                if (mOnLoopListener != null) {
                    mOnLoopListener.onLoop(LLVOMediaPlayer.this);
                }
            } else if (msg.what == CALLBACK_INFO) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(LLVOMediaPlayer.this, msg.arg1, msg.arg2);
                }
            }
        }
    };

    /**
     * Created only in native mode and null otherwise. startProgressMonitor and stopProgressMonitor
     * are therefore only reached from native-mode branches.
     */
    Handler mMainProgessHandler;
    /**
     * Polls the native position instead of waiting for pushed events. It reschedules itself only
     * while mStartProgress is true and a listener is set; a null listener ends the chain.
     */
    Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long position = getCurrentPosition();
            if (mOnProgressListener != null) {
                // Filters repeats. If two polls both read 1030 ms, only the first produces an
                // onProgress call, but mLastProgress is refreshed either way.
                if (position != mLastProgress) {
                    mOnProgressListener.onProgress(LLVOMediaPlayer.this, position);
                }
                mLastProgress = position;

                if (mStartProgress) {

                    // Removing before posting keeps at most one pending copy, so polling stays at
                    // one tick per 30 ms even if startProgressMonitor also posted the runnable.
                    mMainProgessHandler.removeCallbacks(mProgressRunnable);
                    mMainProgessHandler.postDelayed(mProgressRunnable, 30);
                }
            }
        }
    };

    /**
     * Returns false after release. In native mode it also needs a loaded library and a created
     * handle; in remote mode, a non-negative id and a present service. The service is looked up on
     * every call, so a remote player stops working if LLVOInternal.MediaService becomes null.
     */
    private boolean isValid() {
        if (mReleased) {
            return false;
        }
        if (mIsMediaService) {
            return SoLoader.isValid() && (mNativeHandle != 0);
        } else {
            return (mID >= 0) && (LLVOInternal.MediaService != null);
        }
    }

    /**
     * Defaults to the remote service back end.
     */
    public LLVOMediaPlayer() {
        this(false);
    }

    public LLVOMediaPlayer(boolean mIsMediaService) {
        this.mIsMediaService = mIsMediaService;
        if (this.mIsMediaService) {
            mMainProgessHandler = new Handler(Looper.getMainLooper());
            // Loads the native library before creating the instance. If loading fails,
            // mNativeHandle stays 0 and every later call is a no-op.
            SoLoader.tryLoadResources();
            if (SoLoader.isValid()) {
                mNativeHandle = _nativeCreateInstance();
            }
        } else {
            // Without a service, mID keeps its -1 default.
            if (LLVOInternal.MediaService != null) {
                try {
                    mID = LLVOInternal.MediaService.createMediaPlayer();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setSurface(Surface surface) {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSetSurface(mNativeHandle, surface);
        } else {
            try {
                LLVOInternal.MediaService.playerSetSurface(mID, surface);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDataSource(LLVOComposition composition) {
        if(!isValid()) {
            return;
        }
        // Stored for both back ends. A null composition is kept too, which makes the next prepare
        // return false and prepareAsync do nothing.
        this.mComposition = composition;
        if (!mIsMediaService && (this.mComposition != null)) {
            try {
                LLVOInternal.MediaService.playerSetDataSource(mID, this.mComposition.id());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous prepare. It returns false when the player is invalid, when no data source is
     * set, or when the remote call throws. Native mode passes the composition's native handle with
     * async set to false.
     */
    public boolean prepare() {
        if(!isValid()) {
            return false;
        }
        if (this.mComposition == null) {
            return false;
        }
        if (mIsMediaService) {
            return _nativePrepare(mNativeHandle, this.mComposition.nativeHandle(), false);
        } else {
            try {
                return LLVOInternal.MediaService.playerPrepare(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void prepareAsync() {
        if(!isValid()) {
            return;
        }
        if (this.mComposition == null) {
            return;
        }
        if (!mIsMediaService) {
            try {
                LLVOInternal.MediaService.playerPrepareAsync(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Unlike prepare, the native path skips the call when the composition's native handle
            // is 0.
            if (this.mComposition.nativeHandle() != 0) {
                _nativePrepare(mNativeHandle, this.mComposition.nativeHandle(), true);
            }
        }
    }

    public boolean start() {
        if(!isValid()) {
            return false;
        }
        if (mIsMediaService) {
            // Polling is started before _nativeStart and stays on even if that call returns false.
            startProgressMonitor();
            return _nativeStart(mNativeHandle);
        } else {
            try {
                return LLVOInternal.MediaService.playerStart(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public boolean pause() {
        if(!isValid()) {
            return false;
        }
        if (mIsMediaService) {
            // Polling stops here, so the progress listener gets no positions while paused; start
            // turns it back on.
            stopProgressMonitor();
            return _nativePause(mNativeHandle);
        } else {
            try {
                return LLVOInternal.MediaService.playerPause(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public boolean stop() {
        if(!isValid()) {
            return false;
        }
        if (mIsMediaService) {
            // stop, reset and release all turn polling off before the native call, just as pause
            // does.
            stopProgressMonitor();
            return _nativeStop(mNativeHandle);
        } else {
            try {
                return LLVOInternal.MediaService.playerStop(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void reset() {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            stopProgressMonitor();
            _nativeReset(mNativeHandle);
        } else {
            try {
                LLVOInternal.MediaService.playerReset(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            stopProgressMonitor();
            _nativeRelease(mNativeHandle);
        } else {
            try {
                LLVOInternal.MediaService.playerRelease(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Marked released even if the remote call threw, so the object cannot be used again in
        // either case.
        mReleased = true;
    }

    public boolean isPlaying() {
        if(!isValid()) {
            return false;
        }
        if (mIsMediaService) {
            return _nativeIsPlaying(mNativeHandle);
        } else {
            try {
                return LLVOInternal.MediaService.playerIsPlaying(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void setLooping(boolean looping) {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSetLooping(mNativeHandle, looping);
        } else {
            try {
                LLVOInternal.MediaService.playerSetLooping(mID, looping);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void seekTo(long milliSecond) {
        // Defaults to accurate seeking.
        seekTo(milliSecond, true);
    }

    public void seekTo(long milliSecond, boolean accurate) {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            // The native player takes microseconds, so 2500 ms becomes 2,500,000; the remote
            // service receives milliseconds unchanged.
            _nativeSeekTo(mNativeHandle, milliSecond * 1000, accurate);
        } else {
            try {
                LLVOInternal.MediaService.playerSeekToSync(mID, milliSecond, accurate);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRange(long startMillis, long endMillis) {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            // Converts to microseconds and clamps at -1 from below. For example, 1500 ms becomes
            // 1,500,000, -1 stays -1, and -20 ms (-20,000) becomes -1. The remote branch passes
            // milliseconds without clamping.
            _nativeSetRange(mNativeHandle,
                    Math.max(-1L, startMillis * 1000), Math.max(-1L, endMillis * 1000));
        } else {
            try {
                LLVOInternal.MediaService.playerSetRange(mID, startMillis, endMillis);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setVolume(float left, float right) {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSetVolume(mNativeHandle, left, right);
        } else {
            try {
                LLVOInternal.MediaService.playerSetVolume(mID, left, right);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public long getDuration() {
        if(!isValid()) {
            return Long.MAX_VALUE;
        }
        long durationMs = 0;
        if (mIsMediaService) {
            // The native duration is in microseconds and is divided through a float, so 2,500,000
            // gives 2500 ms.
            durationMs = (long) (_nativeGetDuration(mNativeHandle) / 1000.0f);
        } else {
            try {
                durationMs = LLVOInternal.MediaService.playerGetDuration(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // An invalid player, a failed remote call and a zero or negative duration all yield
        // Long.MAX_VALUE rather than 0, so a position compared against it is never past the end.
        if (durationMs <= 0) {
            return Long.MAX_VALUE;
        }
        return durationMs;
    }

    /**
     * Returns 0 when invalid or when the remote call throws. Native microseconds are converted as
     * in getDuration, so 1,030,000 gives 1030 ms.
     */
    public long getCurrentPosition() {
        if(!isValid()) {
            return 0;
        }
        if (mIsMediaService) {
            return (long) (_nativeGetCurrentPosition(mNativeHandle) / 1000.0f);
        } else {
            try {
                return LLVOInternal.MediaService.playerGetCurrentPosition(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Category and option strings go unchanged to the chosen back end.
     */
    public void setOption(String category, String option) {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSetOption(mNativeHandle, category, option);
        } else {
            try {
                LLVOInternal.MediaService.playerSetOption(mID, category, option);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when invalid; in native mode the array comes straight from _nativeGetVideoSize.
     */
    public int[] getVideoSize() {
        if(!isValid()) {
            return null;
        }
        if (mIsMediaService) {
            return _nativeGetVideoSize(mNativeHandle);
        } else {
            try {
                LLVOInternal.MediaService.playerGetVideoSize(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return new int[]{0, 0};
        }
    }

    public int[] getVideoDisplaySize() {
        if(!isValid()) {
            return null;
        }
        if (mIsMediaService) {
            return _nativeGetVideoDisplaySize(mNativeHandle);
        } else {
            try {
                LLVOInternal.MediaService.playerGetVideoDisplaySize(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return new int[]{0, 0};
        }
    }

    public void setRate(float rate) {
        if(!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSetRate(mNativeHandle, rate);
        } else {
            try {
                LLVOInternal.MediaService.playerSetRate(mID, rate);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignored when invalid, so listeners must be set after construction succeeds and before
     * release. Native mode only stores the field and receives events through nativeCallback.
     * Remote mode registers a fresh stub on each call, even for a null listener, and reposts to
     * mMainHandler because binder callbacks arrive on a binder thread.
     */
    public void setOnPreparedListener(IOnPreparedListener listener) {
        if(!isValid()) {
            return;
        }
        this.mOnPreparedListener = listener;

        if(!mIsMediaService) {
            try {
                IPlayerPreparedListener.Stub preparedListener = new IPlayerPreparedListener.Stub() {
                    @Override
                    public void onPrepared(int mediaPlayer) throws RemoteException {
                        // 主线程回调
                        LLVOMediaPlayer.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The field is read when the posted task runs, so a listener
                                // cleared in between receives nothing.
                                if(LLVOMediaPlayer.this.mOnPreparedListener != null) {
                                    LLVOMediaPlayer.this.mOnPreparedListener.onPrepared(LLVOMediaPlayer.this);
                                }
                            }
                        });
                    }
                };
                LLVOInternal.MediaService.playerSetOnPreparedListener(mID, preparedListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnProgressListener(IOnProgressListener listener) {
        if(!isValid()) {
            return;
        }
        this.mOnProgressListener = listener;
        // In native mode the listener itself switches the poller. Clearing it stops polling even
        // during playback, and setting it starts polling even before start.
        if (mIsMediaService) {
            if (this.mOnProgressListener != null) {
                startProgressMonitor();
            } else {
                stopProgressMonitor();
            }
        } else {
            try {
                // In remote mode the service pushes positions, and this path has no repeat filter
                // like the native poller's.
                IPlayerProgressListener.Stub progressListener = new IPlayerProgressListener.Stub() {
                    @Override
                    public void onProgress(int mediaPlayer, final long position) throws RemoteException {
                        // 主线程回调
                        LLVOMediaPlayer.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (LLVOMediaPlayer.this.mOnProgressListener != null) {
                                    LLVOMediaPlayer.this.mOnProgressListener.onProgress(LLVOMediaPlayer.this, position);
                                }
                            }
                        });
                    }
                };
                LLVOInternal.MediaService.playerSetOnProgressListener(mID, progressListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnCompletionListener(IOnCompletionListener listener) {
        if(!isValid()) {
            return;
        }
        // Follows the same pattern as the prepared listener: it is stored locally and, in remote
        // mode, wrapped in a stub that reposts onto the main thread.
        this.mOnCompletionListener = listener;

        if(!mIsMediaService) {
            try {
                IPlayerCompletionListener.Stub completionListener = new IPlayerCompletionListener.Stub() {
                    @Override
                    public void onCompletion(int mediaPlayer) throws RemoteException {
                        // 主线程回调
                        LLVOMediaPlayer.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(LLVOMediaPlayer.this.mOnCompletionListener != null) {
                                    LLVOMediaPlayer.this.mOnCompletionListener.onCompletion(LLVOMediaPlayer.this);
                                }
                            }
                        });
                    }
                };
                LLVOInternal.MediaService.playerSetOnCompletionListener(mID, completionListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnLoopListener(IOnLoopListener listener) {
        if(!isValid()) {
            return;
        }
        // Loop events follow the same path. Native ones arrive as CALLBACK_LOOP through
        // mMainHandler; remote ones come through this stub.
        this.mOnLoopListener = listener;

        if(!mIsMediaService) {
            try {
                IPlayerLoopListener.Stub loopListener = new IPlayerLoopListener.Stub() {
                    @Override
                    public void onLoop(int mediaPlayer) throws RemoteException {
                        // 主线程回调
                        LLVOMediaPlayer.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(LLVOMediaPlayer.this.mOnLoopListener != null) {
                                    LLVOMediaPlayer.this.mOnLoopListener.onLoop(LLVOMediaPlayer.this);
                                }
                            }
                        });
                    }
                };
                LLVOInternal.MediaService.playerSetOnLoopListener(mID, loopListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnErrorListener(IOnErrorListener listener) {
        if(!isValid()) {
            return;
        }
        this.mOnErrorListener = listener;

        if(!mIsMediaService) {
            try {
                IPlayerErrorListener.Stub errorListener = new IPlayerErrorListener.Stub() {
                    // what and extra are final so the posted Runnable can capture them.
                    @Override
                    public void onError(int mediaPlayer, final int what, final int extra) throws RemoteException {
                        // 主线程回调
                        LLVOMediaPlayer.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(LLVOMediaPlayer.this.mOnErrorListener != null) {
                                    LLVOMediaPlayer.this.mOnErrorListener.onError(LLVOMediaPlayer.this, what, extra);
                                }
                            }
                        });
                    }
                };
                LLVOInternal.MediaService.playerSetOnErrorListener(mID, errorListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnInfoListener(IOnInfoListener listener) {
        if(!isValid()) {
            return;
        }
        // Info codes reach the listener as what and extra, from arg1 and arg2 in native mode or
        // straight from the stub in remote mode.
        this.mOnInfoListener = listener;

        if(!mIsMediaService) {
            try {
                IPlayerInfoListener.Stub infoListener = new IPlayerInfoListener.Stub() {

                    @Override
                    public void onInfo(int mediaPlayer, final int what, final int extra) throws RemoteException {
                        // 主线程回调
                        LLVOMediaPlayer.this.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(LLVOMediaPlayer.this.mOnInfoListener != null) {
                                    LLVOMediaPlayer.this.mOnInfoListener.onInfo(LLVOMediaPlayer.this, what, extra);
                                }
                            }
                        });
                    }
                };
                LLVOInternal.MediaService.playerSetOnInfoListener(mID, infoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stays 0 in remote mode or when the native instance was not created, and keeps its old value
     * after release.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Packs an event into a pooled Message and sends it to mMainHandler, so listeners run on the
     * main thread whatever thread calls this. A what value outside the CALLBACK_ codes is ignored
     * by the handler.
     */
    private void nativeCallback(int what, int arg1, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        mMainHandler.sendMessage(msg);
    }

    private void startProgressMonitor() {
        // Does nothing if polling is already on. Otherwise the runnable is posted at once, so the
        // first report comes without the 30 ms delay.
        if (!mStartProgress) {
            mMainProgessHandler.removeCallbacks(mProgressRunnable);
            mMainProgessHandler.post(mProgressRunnable);
            mStartProgress = true;
        }
    }

    private void stopProgressMonitor() {
        // Removes the pending poll. A run that is already executing sees mStartProgress as false
        // and does not reschedule.
        if (mStartProgress) {
            mMainProgessHandler.removeCallbacks(mProgressRunnable);
            mStartProgress = false;
        }
    }

    /**
     * Each _native method takes the handle returned here. Time values crossing this boundary are
     * microseconds, as the conversions in seekTo, setRange, getDuration and getCurrentPosition
     * show.
     */
    private native long _nativeCreateInstance();

    private native void _nativeSetSurface(long handle, Surface surface);

    private native boolean _nativePrepare(long handle, long compositionHandle, boolean async);

    private native boolean _nativeStart(long handle);

    private native boolean _nativePause(long handle);

    private native boolean _nativeStop(long handle);

    private native void _nativeReset(long handle);

    private native void _nativeRelease(long handle);

    private native boolean _nativeIsPlaying(long handle);

    private native void _nativeSetLooping(long handle, boolean looping);

    private native void _nativeSeekTo(long handle, long usec, boolean accurate);

    private native void _nativeSetRange(long handle, long startUs, long endUs);

    private native void _nativeSetVolume(long handle, float left, float right);

    private native long _nativeGetDuration(long handle);

    private native long _nativeGetCurrentPosition(long handle);

    private native void _nativeSetOption(long handle, String category, String type);

    private native int[] _nativeGetVideoSize(long handle);

    private native int[] _nativeGetVideoDisplaySize(long handle);

    private native void _nativeSetRate(long handle, float rate);
}
