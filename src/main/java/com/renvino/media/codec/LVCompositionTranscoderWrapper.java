/*
 * Runs a video composition transcode in one of two modes chosen at construction. In the local mode
 * it owns a HandlerThread whose handler drives the native transcoder through a PROCESS, RELEASE,
 * QUIT chain of messages. The native listener's callbacks feed progress, error codes and
 * completion back into that chain, and the final result reaches the client listener from the main
 * thread. When a block directory is set, it writes a text protocol file before starting, signals
 * stops by renaming a marker file and concatenates the block files into the output path on
 * release. In the remote mode each call is forwarded to LLVOInternal.MediaService under the id
 * from createTranscoder, and remote callbacks are reposted to the main thread.
 */
package com.renvino.media.codec;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.renvino.media.LLVOInternal;
import com.renvino.media.SoLoader;
import com.renvino.media.edit.LLVOComposition;
import com.renvino.media.service.ITranscoderListener;
import com.renvino.media.stat.LLVOStatHelper;
import com.renvino.media.utils.FileUtils;
import com.renvino.media.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LVCompositionTranscoderWrapper implements Handler.Callback, LLVOCompositionTranscoder {
    /**
     * File name of the block protocol, created inside the block directory by
     * makeFileBlockProtocol.
     */
    public static final String PROTOCOLNAME = "llvo_blockfile_protocol.llvovidblk";
    /**
     * Message codes dispatched by handleMessage on the transcoder thread; RELEASE itself queues
     * QUIT, so a finished run always passes through release before quit.
     */
    public static final int MSG_TRANS_PROCESS = 1000;
    public static final int MSG_TRANS_RELEASE = 1001;
    public static final int MSG_TRANS_QUIT = 1002;
    public static final int MSG_TRANS_STOP = 1003;
    /**
     * Fixed in the constructor; true selects the local native path, false forwards every call to
     * the remote service.
     */
    private boolean mIsMediaService;
    /**
     * Main-thread handler used to repost remote callbacks and to run quit's final result delivery.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    HandlerThread mHandlerThread;
    /**
     * Bound to mHandlerThread with this object as callback; only the local-mode constructor
     * creates it, and the local-mode paths post to it.
     */
    Handler mTransHandler;
    /**
     * 合成的回调函数
     */
    TranscoderListener mOnTranscodeListener;
    /**
     * 当前合成的进度
     */
    volatile int mProgress = 0;
    /**
     * Native handle returned by init in process and passed to start, stop and release; it holds
     * the default 0 until process has run.
     */
    private long mNativeHandler;
    private NativeCompositionTranscoder mTranscoder;
    /**
     * 当前合成的开始状态
     */
    volatile boolean mStarted;
    /**
     * Ensures the first-progress statistic is sent once per run; start resets it.
     */
    boolean mProgressStat = false;
    private LLVOCompositionTranscoderBuilder mBuilder;
    /**
     * Block directory from the builder; an empty value skips the protocol file and the stop file.
     * File names are appended to it directly, so it needs a trailing separator.
     */
    private String mMultiFileBlockPathDir;
    /**
     * Ordered list of block files that mergeBlockFile concatenates into the output.
     */
    private List<String> mBlockFilePathList = new ArrayList<>();
    private LLVOComposition mComposition;
    /**
     * Monitor that syncProcessBlockProtocol waits on until the writer thread finishes.
     */
    Object mBlockLock = new Object();
    /**
     * 0 for success, -1004 when native completion reports failure, otherwise the native error
     * code; quit reads it to choose the client callback.
     */
    volatile int mTranscodeError = 0;

    LVCompositionTranscoderWrapper(LLVOCompositionTranscoderBuilder builder) {
        this(builder, false);
    }

    /**
     * In the local mode it loads native resources, starts the worker thread and builds the native
     * transcoder and composition. In the remote mode it asks the service for an id; if the service
     * is null or throws, mID keeps -1 and later forwarded calls carry -1.
     */
    LVCompositionTranscoderWrapper(LLVOCompositionTranscoderBuilder builder, boolean isMediaService) {
        mIsMediaService = isMediaService;
        mBuilder = builder;
        if (mIsMediaService) {
            SoLoader.tryLoadResources();
            mHandlerThread = new HandlerThread(" LVTranscoderThread");
            mHandlerThread.start();
            mTransHandler = new Handler(mHandlerThread.getLooper(), this);
            mTranscoder = new NativeCompositionTranscoder();
            mMultiFileBlockPathDir = mBuilder.getMultiFileBlockPathDir();
            mComposition = new LLVOComposition(true);
            mBlockFilePathList.clear();
        } else {
            if (LLVOInternal.MediaService != null) {
                try {
                    mID = LLVOInternal.MediaService.createTranscoder(mBuilder);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setOnTranscoderListener(TranscoderListener listener) {
        mOnTranscodeListener = listener;
        if (!mIsMediaService) {
            if (LLVOInternal.MediaService != null) {
                try {
                    LLVOInternal.MediaService.transSetOnTranscoderListener(mID, new ITranscoderListener.Stub() {

                        @Override
                        public void onCompleted(final boolean success) throws RemoteException {
                            // Binder callbacks arrive on a binder thread; reposting delivers them
                            // to the client on the main thread.
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnTranscodeListener != null) {
                                        mOnTranscodeListener.onCompleted(success);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onProgress(final int progress) throws RemoteException {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnTranscodeListener != null) {
                                        mOnTranscodeListener.onProgress(progress);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(final int errorCode) throws RemoteException {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnTranscodeListener != null) {
                                        mOnTranscodeListener.onError(errorCode);
                                    }
                                }
                            });
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Listener handed to the native init. Progress goes straight to the client and is recorded for
     * statistics, while completion and error only record the code and move toward release; the
     * client hears the final outcome from quit after the blocks are merged.
     */
    public TranscoderListener mInternalTransListener = new TranscoderListener() {
        @Override
        public void onProgress(int progress) {
            if (mOnTranscodeListener != null) {
                mOnTranscodeListener.onProgress(progress);
            }
            // Sends the first-progress statistic once, until start clears the flag again.
            if (!mProgressStat) {
                LLVOStatHelper.statComplexError(2, progress, 3);
                mProgressStat = true;
            }
            mProgress = progress;
        }

        @Override
        public void onCompleted(boolean success) {
            // A failed completion becomes -1004, which quit later reports as onError(-1004).
            mTranscodeError = success ? 0 : -1004;
            Message message = Message.obtain();
            message.what = MSG_TRANS_RELEASE;
            // Release is queued to the transcoder thread so the native release and the merge run
            // there rather than on the callback's thread.
            mTransHandler.sendMessageAtTime(message, 500);
            LLVOStatHelper.statComplexError(3, mProgress, 4);
        }

        @Override
        public void onError(int error) {
            mTranscodeError = error;
            // Marks the run as started so the stop call below passes its guard.
            mStarted = true;
            // Code 55 takes the release path as completion does; any other code sends STOP to the
            // native transcoder instead.
            if (error == 55) {
                Message message = Message.obtain();
                message.what = MSG_TRANS_RELEASE;
                mTransHandler.sendMessageAtTime(message, 500);
            } else {
                stop();
            }
            LLVOStatHelper.statComplexError(5, mProgress, 6);
        }
    };

    @Override
    public void start() {
        if (mIsMediaService) {
            if (mStarted) {
                return;
            }
            // Blocks the caller until the protocol file exists; process calls
            // makeFileBlockProtocol again during native init, which clears the directory and
            // writes the file anew.
            syncProcessBlockProtocol();
            mProgressStat = false;
            Message message = Message.obtain();
            message.what = MSG_TRANS_PROCESS;
            mTransHandler.sendMessage(message);
        } else {
            if (LLVOInternal.MediaService != null) {
                try {
                    LLVOInternal.MediaService.transStart(mID);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing without a block directory. The file is written on a fresh thread while the
     * calling thread waits on mBlockLock; the writer notifies even when makeFileBlockProtocol
     * throws, because the catch runs before the notify.
     */
    private void syncProcessBlockProtocol() {
        if (TextUtils.isEmpty(mMultiFileBlockPathDir)) {
            return;
        }
        // 在子线程中写入分段协议文件，当前线程等待其完成
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    makeFileBlockProtocol();
                } catch (Throwable t) {
                    LLVOStatHelper.statComplexError(24, mProgress, 24);
                }
                synchronized (mBlockLock) {
                    mBlockLock.notifyAll();
                }
            }
        }).start();
        synchronized (mBlockLock) {
            try {
                // On interruption it records statistic 23 and returns without waiting further.
                mBlockLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                LLVOStatHelper.statComplexError(23, mProgress, 23);
            }
        }
    }

    @Override
    public void stop() {
        if (mIsMediaService) {
            if (!mStarted){
                return;
            }
            LLVOStatHelper.statComplexError(4, mProgress, 5);
            Message message = Message.obtain();
            message.what = MSG_TRANS_STOP;
            mTransHandler.sendMessage(message);
            mStarted = false;
        } else {
            if (LLVOInternal.MediaService != null) {
                try {
                    LLVOInternal.MediaService.transStop(mID);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TRANS_PROCESS:
                // process always returns true, so this marks the run as started.
                mStarted = process();
                break;
            case MSG_TRANS_RELEASE:
                release();
                mStarted = false;
                break;
            case MSG_TRANS_QUIT:
                quit();
                break;
            case MSG_TRANS_STOP:
                // The stop marker is created before the native stop; its name and extension match
                // the last two fields written to the protocol file.
                if (!TextUtils.isEmpty(mMultiFileBlockPathDir)) {
                    createBlockStopFile();
                }
                if (mTranscoder != null)
                    mTranscoder.stop(mNativeHandler);
                break;
        }
        return false;
    }

    /**
     * Creates a .temp file and renames it, so the .vidstop name appears only through the rename,
     * never while the file is being created. Statistic 7 records a successful rename and 9 a
     * failed one.
     */
    private void createBlockStopFile() {
        String temp = mMultiFileBlockPathDir + "llvo_complex_forcestop.temp";
        File tempFile = new File(temp);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                LLVOStatHelper.statComplexError(6, mProgress, 7);
            }
        }
        File stopFile = new File(mMultiFileBlockPathDir + "llvo_complex_forcestop.vidstop");
        if (tempFile.renameTo(stopFile)) {
            LLVOStatHelper.statComplexError(7, mProgress, 8);
        } else {
            LLVOStatHelper.statComplexError(9, mProgress, 10);
        }
    }

    /**
     * Builds the composition from the asset directory as an image album, from the composition
     * protocol, or from both. statOptions records which: 1 for assets, 2 for a protocol, and 2
     * when both are set, because it is assigned later. It then initialises native work with the
     * internal listener, the composition handle, the output path, the block protocol path or an
     * empty string, the media config and the native-stat flag, and starts it.
     */
    private boolean process() {
        int statOptions = -1;
        if (!TextUtils.isEmpty(mBuilder.getAssetDir())) {
            String outputProtocol = createOutputProtocol();
            if (TextUtils.isEmpty(outputProtocol)) {
                mComposition.applyProtocol(outputProtocol, 1);
            }
            mComposition.setOutputSetting(LLVOComposition.LVMediaVideo, "type=1");
            mComposition.applyImageAlbumEffect(mBuilder.getAssetDir(), mBuilder.getImageList());
            statOptions = 1;
        }
        if (!TextUtils.isEmpty(mBuilder.getCompositionProtocol())) {
            // When the protocol has no output.outputPath, an output block is added with the
            // builder's output path, zero width and height, outputType 0 for the soft encoder or
            // else 1, and applySceneType 1. It is written back into the builder so
            // getFirstCompositionVideoPath and quit find the path; parse failures leave the
            // protocol unchanged.
            if (TextUtils.isEmpty(getFirstCompositionVideoPath())) {
                try {
                    JSONObject obj = new JSONObject(mBuilder.getCompositionProtocol());
                    JSONObject output = new JSONObject();
                    output.put("outputPath", mBuilder.getOutputPath());
                    JSONObject videoParam = new JSONObject();
                    videoParam.put("width", 0);
                    videoParam.put("height", 0);
                    videoParam.put("outputType", mBuilder.isOpenSoftEncoder() ? 0 : 1);
                    videoParam.put("applySceneType", 1);
                    output.put("video", videoParam);
                    obj.put("output", output);
                    mBuilder.setCompositionProtocol(obj.toString());
                    Log.i("LLVO", "composition json : " + obj.toString());
                } catch (Throwable e) {
                    //ignore
                }
            }
            mComposition.applyProtocol(mBuilder.getCompositionProtocol(), 1);
            statOptions = 2;
        }
        LLVOStatHelper.statComplexError(1, mProgress, statOptions);
        mNativeHandler = mTranscoder.init(mInternalTransListener, mComposition.nativeHandle(), mBuilder.getOutputPath(),
                TextUtils.isEmpty(mMultiFileBlockPathDir) ? "" : makeFileBlockProtocol(), mBuilder.getMediaConfig(),
                mBuilder.isOpenNativeStat());
        mTranscoder.start(mNativeHandler);
        return true;
    }

    /**
     * The native transcoder and the composition are released before mergeBlockFile reads the
     * blocks, and QUIT is queued last so the result is judged on the merged output.
     */
    private void release() {
        if (mTranscoder != null)
            mTranscoder.release(mNativeHandler);
        if (mComposition != null) {
            mComposition.release();
        }
        mergeBlockFile();
        Message message = Message.obtain();
        message.what = MSG_TRANS_QUIT;
        mTransHandler.sendMessage(message);
    }

    /**
     * After 500 ms on the main thread it stops the worker thread and picks one callback. Code 0
     * with a non-empty file at the protocol's output path gives onCompleted(true). Code 0 with an
     * empty or missing file, or code -1004, gives onError(-1004), and an exception while checking
     * gives -1002. Any other code passes through, so error 55 from native becomes onError(55).
     */
    private void quit() {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandlerThread.quit();
                mTransHandler.removeCallbacks(null);
                if (mOnTranscodeListener != null) {
                    if (mTranscodeError == 0 || mTranscodeError == -1004) {
                        try {
                            // A protocol without an output path yields an empty path, whose File
                            // has length 0, so this branch reports -1004.
                            File file = new File(getFirstCompositionVideoPath());
                            if (file.length() > 0 && mTranscodeError != -1004) {
                                mOnTranscodeListener.onCompleted(true);
                            } else {
                                mOnTranscodeListener.onError(-1004);
                            }
                        } catch (Exception e) {
                            mOnTranscodeListener.onError(-1002);
                        }
                    } else {
                        mOnTranscodeListener.onError(mTranscodeError);
                    }
                }
            }
        }, 500);
    }
    /**
     * 按照约定的格式，写入分段视频的协议文件
     */
    final String makeFileBlockProtocol() {
        // The existing block directory is cleared recursively and recreated. If the path is still
        // not a directory, the protocol file goes into its parent, cut at the last slash. A
        // non-empty protocol file that survives is reused as it is.
        String vidDir = mMultiFileBlockPathDir;
        File dir = new File(vidDir);
        if (dir.exists()) {
            deleteFile(dir);
        }
        if (!dir.exists())
            dir.mkdirs();
        if (!dir.isDirectory()) {
            vidDir = vidDir.substring(0, vidDir.lastIndexOf("/") + 1);
        }
        File blockProtocol = new File(vidDir + PROTOCOLNAME);
        if (blockProtocol.exists() && blockProtocol.length() > 0) {
            return blockProtocol.getAbsolutePath();
        } else {
            try {
                if (blockProtocol.exists()) {
                    blockProtocol.delete();
                }
                blockProtocol.createNewFile();
            } catch (IOException e) {
                LLVOStatHelper.statComplexError(22, mProgress, 22);
                e.printStackTrace();
            }
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(blockProtocol.getAbsolutePath()));
            // Writes twelve newline-separated fields in this fixed order: 307200, llvo-splited,
            // .vidblk, llvo-splited, .vidfsh, the directory, progress-, index-, the composition
            // duration, the stop name, the stop extension, and the current time in milliseconds
            // with no trailing newline.
            writer.append(307200 + "");
            writer.newLine();
            writer.append("llvo-splited");
            writer.newLine();
            writer.append(".vidblk");
            writer.newLine();
            writer.append("llvo-splited");
            writer.newLine();
            writer.append(".vidfsh");
            writer.newLine();
            writer.append(vidDir);
            writer.newLine();
            writer.append("progress-");
            writer.newLine();
            writer.append("index-");
            writer.newLine();
            writer.append(getCompositionVideoDuration() + "");
            writer.newLine();
            // This name and the next extension are the ones createBlockStopFile uses for its
            // marker.
            writer.append("llvo_complex_forcestop");
            writer.newLine();
            writer.append(".vidstop");
            writer.newLine();
            writer.append(System.currentTimeMillis() + "");
            writer.flush();
            writer.write("");
        } catch (Exception e) {
            e.printStackTrace();
            LLVOStatHelper.statComplexError(21, mProgress, 21);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return blockProtocol.getAbsolutePath();
    }

    /**
     * Recurses depth first, so a directory is deleted only after its children; an empty directory
     * is not removed, because the delete sits inside the non-empty check.
     */
    private void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        String[] childFilePaths = file.list();
        if (childFilePaths != null && childFilePaths.length != 0) {
            for (String path : childFilePaths) {
                deleteFile(new File(file.getAbsoluteFile() + "/" + path));
            }
            file.delete();
        }
    }

    /**
     * 将分段视频文件按顺序拼接成最终视频
     */
    private void mergeBlockFile() {
        // The first entry containing .vidfsh goes first. For each i from 0 to the entry count
        // minus one, the entry indexed i is appended, skipping entries already listed and names
        // containing .temp. The listed files are then concatenated into the output path in 1 MiB
        // chunks, and any failure records statistic 20.
        File vidBlockDir = new File(mMultiFileBlockPathDir);
        String[] childFilePaths = vidBlockDir.list();
        if (childFilePaths == null || childFilePaths.length == 0) {
            return;
        }
        for (int i = 0; i < childFilePaths.length; i++) {
            if (childFilePaths[i].contains(".vidfsh")) {
                mBlockFilePathList.add(mMultiFileBlockPathDir + childFilePaths[i]);
                break;
            }
        }
        for (int i = 0; i < childFilePaths.length; i++) {
            String blockFilePath = findIndexBlockFilePath(childFilePaths, i);
            // Stops the .vidfsh file from being copied twice and leaves out the stop marker's
            // .temp file. An index with no match adds one empty string, which the copy loop skips.
            if (!mBlockFilePathList.contains(blockFilePath) && !blockFilePath.contains(".temp")) {
                mBlockFilePathList.add(blockFilePath);
            }
        }
        try {
            File mergeFile = new File(mBuilder.getOutputPath());
            mergeFile.createNewFile();
            FileOutputStream mergeStream = new FileOutputStream(mergeFile);
            byte[] data = new byte[1024 * 1024];
            int len = 0;
            FileInputStream readStream;
            for (String blockPath: mBlockFilePathList) {
                if (TextUtils.isEmpty(blockPath)) {
                    continue;
                }
                readStream = new FileInputStream(blockPath);
                while ((len = readStream.read(data)) != -1) {
                    mergeStream.write(data, 0, len);
                }
                readStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLVOStatHelper.statComplexError(20, mProgress, 20);
        }
    }

    /**
     * A name matches when splitting on index- gives more than two parts and the second part parses
     * to the index. For example, a split into blk, 3 and end matches index 3; no match returns an
     * empty string.
     */
    private String findIndexBlockFilePath(String[] childFilePaths, int index) {
        for (int i = 0; i < childFilePaths.length; ++i) {
            String blockFilePath = childFilePaths[i];
            String[] splitIndex = blockFilePath.split("index-");
            if (splitIndex.length > 2 && index == Integer.parseInt(splitIndex[1])) {
                return mMultiFileBlockPathDir + blockFilePath;
            }
        }
        return "";
    }
    /**
     * 合成视频的时长，单位微秒
     */
    private long getCompositionVideoDuration() {
        long duration = 15 * 1000;
        try {

            if (!TextUtils.isEmpty(mBuilder.getAssetDir())) {
                String path = FileUtils.join(mBuilder.getAssetDir(), "effect.json");
                String effectJson = StringUtils.getStringFromFile(path);
                JSONObject effectObj = new JSONObject(effectJson);
                duration = (long)(Math.ceil(effectObj.optDouble("effectDuration")));
                if (duration <= 0) {
                    duration = 15000000L;
                }
                return duration;
            }
            JSONObject composition = new JSONObject(mBuilder.getCompositionProtocol());
            JSONArray tracks = composition.optJSONArray("videoTracks");
            for (int i = 0; i < tracks.length(); ++i) {
                JSONObject track = (JSONObject) tracks.opt(i);
                if (track != null) {
                    JSONArray segments = track.optJSONArray("segments");
                    if (segments != null) {
                        for (int j = 0; j< segments.length(); ++j) {
                            JSONObject segment = (JSONObject) segments.opt(j);
                            JSONObject timeRange = segment.optJSONObject("timeRange");
                            duration += timeRange.optInt("duration");
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return (duration * 1000);
    }

    /**
     * 合成视频的输出路径
     */
    final String getFirstCompositionVideoPath() {
        String video = "";
        try {
            JSONObject composition = new JSONObject(mBuilder.getCompositionProtocol());
            JSONObject output = composition.optJSONObject("output");
            video = output.optString("outputPath");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    /**
     * Walks tracks and segments in order and returns the first non-empty mediaInfo dataSource, or
     * an empty string when none is found or parsing fails.
     */
    private String getCompositionOutputVideoPath() {
        String video = "";
        try {
            JSONObject composition = new JSONObject(mBuilder.getCompositionProtocol());
            JSONArray tracks = composition.optJSONArray("videoTracks");
            for (int i = 0; i < tracks.length(); ++i) {
                JSONObject track = (JSONObject) tracks.opt(i);
                if (track != null) {
                    JSONArray segments = track.optJSONArray("segments");
                    if (segments != null) {
                        for (int j = 0; j< segments.length(); ++j) {
                            JSONObject segment = (JSONObject) segments.opt(j);
                            JSONObject mediaInfo = segment.optJSONObject("mediaInfo");
                            video = mediaInfo.optString("dataSource");
                            if (!TextUtils.isEmpty(video)) {
                                return video;
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return video;
    }
    /**
     * 创建输出协议
     */
    private String createOutputProtocol() {
        String outputProtocol = "";
        try {
            JSONObject obj = new JSONObject();
            JSONObject output = new JSONObject();
            output.put("outputPath", mBuilder.getOutputPath());
            JSONObject videoParam = new JSONObject();
            videoParam.put("width", 0);
            videoParam.put("height", 0);
            videoParam.put("outputType", mBuilder.isOpenSoftEncoder() ? 0 : 1);
            videoParam.put("applySceneType", 1);
            output.put("video", videoParam);
            obj.put("output", output);
            outputProtocol = obj.toString();
        } catch (Throwable e) {
            //ignore
        }
        return outputProtocol;
    }

    /**
     * Id of the service-side transcoder, or -1 when none was created. This initializer runs before
     * the constructor body, so the constructor's assignment is not overwritten.
     */
    private int mID = -1;

}
