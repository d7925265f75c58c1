/*
 * In local mode the constructor starts a handler thread, and start queues process on it. process
 * builds a proxy from the builder, checks the engine library and starts the proxy. stop is queued
 * on the same thread, so it reaches the proxy only after process has set it, and completion queues
 * the proxy's release and the thread's safe quit there too. In remote mode the constructor asks
 * the media service for an id, which every later call passes. Both modes report through
 * postProgress, postCompleted and postError, which move each event to the main looper.
 */
package com.renvino.media.codec;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;

import com.renvino.media.LLVOInternal;
import com.renvino.media.SoLoader;
import com.renvino.media.constant.ErrorCodeConstant;
import com.renvino.media.service.ITranscoderListener;

/**
 * Transcoder of one file. Run locally (in the media service, or without it) it drives an
 * {@link LLVOTranscoderProxy} on its own thread; otherwise every call is forwarded to the media
 * service under the id the service gave it. Events reach the listener on the main thread.
 */
public class LVTranscoderWrapper implements LLVOTranscoder {

    private final LLVOTranscoderBuilder mBuilder;
    private final boolean mLocal;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays -1 in local mode, when no service is bound at construction, or when the create call
     * throws.
     */
    private int mID = -1;
    /**
     * mThread and mTransHandler are created only when mLocal is true; each local branch below
     * relies on that.
     */
    private HandlerThread mThread;
    private Handler mTransHandler;
    /**
     * Written by process and read by the stop and completion tasks; all three run on the
     * transcoder thread, so the proxy is used from that one thread.
     */
    private LLVOTranscoderProxy mProxy;
    /**
     * Read on the main thread when each posted event runs, not when it was posted, so the listener
     * present at delivery gets the event; a null listener drops it.
     */
    TranscoderListener mListener;

    LVTranscoderWrapper(LLVOTranscoderBuilder builder) {
        this(builder, false);
    }

    LVTranscoderWrapper(LLVOTranscoderBuilder builder, boolean local) {
        mBuilder = builder;
        mLocal = local;
        if (local) {
            mThread = new HandlerThread("LVTranscoderThread");
            mThread.start();
            mTransHandler = new Handler(mThread.getLooper());
        } else if (LLVOInternal.MediaService != null) {
            try {
                mID = LLVOInternal.MediaService.createOldTranscoder(builder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOnTranscoderListener(TranscoderListener listener) {
        mListener = listener;
        if (!mLocal && LLVOInternal.MediaService != null) {
            try {
                // The service calls this stub on a binder thread, so each callback only forwards
                // through the main-thread posts. Registration happens only here, so a remote
                // wrapper that never gets a listener receives no events from the service.
                LLVOInternal.MediaService.transSetOnTranscoderListener(mID, new ITranscoderListener.Stub() {
                    @Override
                    public void onCompleted(boolean success) {
                        postCompleted(success);
                    }

                    @Override
                    public void onProgress(int progress) {
                        postProgress(progress);
                    }

                    @Override
                    public void onError(int error) {
                        postError(error);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        if (mLocal) {
            // process runs on the transcoder thread rather than the caller's.
            mTransHandler.post(this::process);
        } else if (LLVOInternal.MediaService != null) {
            try {
                LLVOInternal.MediaService.transStart(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        if (mLocal) {
            // Queued behind process on the same thread, so a stop issued after start runs after
            // mProxy is set; a stop before any start finds mProxy null and does nothing.
            mTransHandler.post(() -> {
                if (mProxy != null) {
                    mProxy.stop();
                }
            });
        } else if (LLVOInternal.MediaService != null) {
            try {
                LLVOInternal.MediaService.transStop(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the proxy up from the builder and starts it; without the engine library the
     * transcode fails at once.
     */
    private void process() {
        mProxy = new LLVOTranscoderProxy();
        mProxy.setInputPath(mBuilder.getInputPath());
        mProxy.setOutputPath(mBuilder.getOutputPath());
        mProxy.setStartTime(mBuilder.getStartCutTimeUs());
        mProxy.setEndTime(mBuilder.getEndCutTimeUs());
        mProxy.setOutputWidth(mBuilder.getOutputWidth());
        mProxy.setOutputHeight(mBuilder.getOutputHeight());
        mProxy.setVideoOutputBitrate(mBuilder.getOutputBitrate());
        if (mBuilder.getMusicPath() != null) {
            mProxy.setMusicPath(mBuilder.getMusicPath());
        }
        if (mBuilder.getMusicVolume() != null) {
            mProxy.setMusicVolume(mBuilder.getMusicVolume());
        }
        if (mBuilder.getAudioVolume() != null) {
            mProxy.setAudioVolume(mBuilder.getAudioVolume());
        }
        // The callbacks are wired before the library check, so every outcome leaves through the
        // same post methods.
        mProxy.init(mBuilder.getMediaConfig(), new TranscoderListener() {
            @Override
            public void onProgress(int progress) {
                postProgress(progress);
            }

            @Override
            public void onCompleted(boolean success) {
                // Release and the thread's safe quit are queued on the transcoder thread behind
                // any tasks already there, such as a pending stop, while the result goes to the
                // main thread at once.
                mTransHandler.post(() -> {
                    mProxy.release();
                    mThread.quitSafely();
                });
                postCompleted(success);
            }

            @Override
            public void onError(int code) {
                postError(code);
            }
        });
        // Quitting here ends the thread without starting the proxy, and the listener gets
        // VIDEO_CODEC_SUPPORT_ERROR instead of a completion.
        if (!SoLoader.isValid()) {
            mThread.quitSafely();
            postError(ErrorCodeConstant.VIDEO_CODEC_SUPPORT_ERROR);
            return;
        }
        mProxy.start();
    }

    /**
     * postProgress, postCompleted and postError follow one pattern: wrap the call in a main-looper
     * task and check the listener only when that task runs.
     */
    private void postProgress(int progress) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onProgress(progress);
            }
        });
    }

    private void postCompleted(boolean success) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onCompleted(success);
            }
        });
    }

    private void postError(int code) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onError(code);
            }
        });
    }
}
