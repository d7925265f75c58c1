/*
 * Decodes thumbnails from one video file through a native instance and delivers them as Bitmaps on
 * the main thread. The native instance is created at construction only if the library loads. start
 * then opens the file, and requests are accepted only between a successful start and stop. stop is
 * final, because start refuses a stopped instance, so another file needs a new generator. Results
 * reach nativeCallback, which posts to the main looper and hands the bitmap, time and token to the
 * registered ISnapshotCallback.
 */
package com.renvino.media.edit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.renvino.media.SoLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缩略图帧获取
 */
public class LLVOSnapshotGenerator {

    public static final int FillModeStretch = 0;  //拉伸针帧到目标大小，这样可能会调整视频帧的长宽比例
    public static final int FillModePreserveAspectRatio = 1;  //拉伸帧保留视频帧的长宽比例，将帧完全显示在目标区域里
    public static final int FillModePreserveAspectRatioAndFill = 2; //等比拉伸帧到目标区域，裁剪超出的部分


    /**
     * Stays 0 when the library failed to load, which makes start return false.
     */
    private long mNativeHandle;

    /**
     * Read on the main thread when each result is delivered; it may be null.
     */
    ISnapshotCallback mCallback;
    private Handler mMainHandler;
    private boolean mIsStarted;
    private boolean mIsStopped;

    public LLVOSnapshotGenerator() {
        SoLoader.tryLoadResources();
        if (SoLoader.isValid()) {
            mNativeHandle = _nativeCreateInstance();
        }

        mMainHandler = new Handler(Looper.getMainLooper());
    }

    private boolean isValid() {
        // True only after a successful start and before stop; this gates every request, duration
        // and statistics call.
        return mIsStarted && !mIsStopped;
    }

    /**
     * 打开视频文件开始解码
     *
     * @param url        填充视频文件的路径
     * @param maxWidth   设置最大的宽度
     * @param maxHeight  设置最大的高度
     * @return
     */
    public boolean start(String url, int maxWidth, int maxHeight) {
        return start(url, maxWidth, maxHeight, true);
    }

    public boolean start(String url, int maxWidth, int maxHeight, boolean useHardCor) {
        if (mNativeHandle == 0 || mIsStarted || mIsStopped) {
            return false;
        }
        // A failed native start leaves mIsStarted false, so start can be tried again; after stop,
        // start always returns false.
        mIsStarted = _nativeStart(mNativeHandle, url, maxWidth, maxHeight, useHardCor);
        return mIsStarted;
    }

    /**
     * 停止使用的视频文件
     */
    public void stop() {
        if (!isValid()) {
            return;
        }
        // The flag is set before the native stop, so no later call reaches the handle.
        mIsStopped = true;
        _nativeStop(mNativeHandle);
    }

    public void request(long time, long token) {
        // Uses preserve-aspect-ratio fill with zero left and top offsets.
        request(time, FillModePreserveAspectRatio, 0, 0, token);
    }

    public void request(long time, int fillMode, float left, float top, long token) {
        if (!isValid()) {
            return;
        }
        // Fill modes outside 0 to 2 are dropped silently; for example, 3 sends no request to
        // native.
        if (fillMode < FillModeStretch || fillMode > FillModePreserveAspectRatioAndFill) {
            return;
        }
        _nativeRequest(mNativeHandle, time, fillMode, left, top, token);
    }

    public void singleRequest(long time, int fillMode, float left, float top, long token) {
        if (!isValid()) {
            return;
        }
        if (fillMode < FillModeStretch || fillMode > FillModePreserveAspectRatioAndFill) {
            return;
        }
        _nativeSingleRequest(mNativeHandle, time, fillMode, left, top, token);
    }

    /**
     * 获取视频时长
     *
     * @return 视频的总时长
     */
    public long getVideoDuration() {
        if (!isValid()) {
            // A 0 result also means the generator is not started or is already stopped, not only
            // that the video has zero length.
            return 0;
        }
        return _nativeGetVideoDuration(mNativeHandle);
    }

    protected void nativeCallback(final Bitmap image, final long time, final long token) {

        // Posting moves callback work to the main thread whatever thread called in. mCallback is
        // read when the runnable runs, so the callback set at delivery time receives the frame.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onLoadSnapshot(image, time, token);
                }
            }
        });

    }

    /**
     * 设置回调
     *
     * @param callback 操作回调的获取
     */
    public void setSnapshotCallback(ISnapshotCallback callback) {
        mCallback = callback;
    }

    public void updatePerformanceRecord(long playbackTime, HashMap<String, Long> statistics) {
        if (!isValid()) {
            return;
        }
        // Passes the statistics map and the playback time to native unchanged.
        _nativeUpdatePerformanceRecord(mNativeHandle, statistics, playbackTime);
    }

    /**
     * 批量请求
     *
     * @param requests
     * @param maxWidth
     * @param maxHeight
     */
    public void batchRequestSnapshot(ArrayList<HashMap> requests, int maxWidth, int maxHeight) {
        // Uses the same defaults as request: preserve aspect ratio and zero offsets.
        batchRequestSnapshot(requests, maxWidth, maxHeight, FillModePreserveAspectRatio, 0, 0);
    }

    /**
     * 批量请求
     *
     * @param requests
     * @param maxWidth
     * @param maxHeight
     */

    public void batchRequestSnapshot(ArrayList<HashMap> requests, int maxWidth, int maxHeight, int fillMode, float left, float top) {
        if (!isValid()) {
            return;
        }
        _nativeBatchRequestSnapshot(mNativeHandle, requests, maxWidth, maxHeight, fillMode, left, top);
    }

    private native long _nativeCreateInstance();

    private native boolean _nativeStart(long handle, String url, int maxWidth, int maxHeight, boolean useHardCor);

    private native boolean _nativeStop(long handle);

    private native void _nativeRequest(long handle, long time, int fillMode, float left, float top, long token);

    private native void _nativeSingleRequest(long handle, long time, int fillMode, float left, float top, long token);

    private native long _nativeGetVideoDuration(long handle);

    private native void _nativeUpdatePerformanceRecord(long handle, HashMap<String, Long> statistics, long playbackTime);

    private native void _nativeBatchRequestSnapshot(long handle, ArrayList<HashMap> requests, int maxWidth, int maxHeight, int fillMode, float left, float top);


    /**
     * Called on the main thread with the bitmap, time and token passed into nativeCallback.
     */
    public interface ISnapshotCallback {
        void onLoadSnapshot(Bitmap image, long time, long token);
    }
}
