/*
 * Combines several independent video files into one output. On a private HandlerThread it reads
 * each clip's video size, rotation, duration and audio parameters and picks a key clip. It
 * re-encodes every clip whose parameters differ from the key clip's into a temporary file, then
 * hands all paths to NativeMediaCombiner. Callbacks from transcoders and the native combiner
 * become messages on a main-looper Handler, which forwards progress and errors to the caller's
 * listener. Completion hops main to worker (release native object, delete temp files) and back to
 * main after 500 ms, where the thread quits and the listener receives onCompleted(true).
 */
package com.renvino.media.combine;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renvino.media.SoLoader;
import com.renvino.media.codec.LLVOCompositionTranscoder;
import com.renvino.media.codec.LLVOCompositionTranscoderBuilder;
import com.renvino.media.codec.LLVOTranscoder;
import com.renvino.media.codec.TranscoderListener;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.codec.configure.LLVOMediaDesc;
import com.renvino.media.metadata.LLVOMediaMetadata;
import com.renvino.media.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the listener itself so it can be passed to the native init call as the sink for
 * combine progress, completion and errors.
 */
public class MediaCombinerWrapper implements LLVOMediaCombinerListener{


    /**
     * Codes 1000 to 1002 are handled by mMainHandler, 2000 and 2001 by mCombineHandler on the
     * worker thread.
     */
    public static final int MSG_MAIN_COMPLETED = 1001;//系统完成工作，可以执行释放工作逻辑
    public static final int MSG_MAIN_ERROR = 1002;//主线程回调失败错误
    public static final int MSG_MAIN_PROGRESS = 1000;//主线程回调当前执行进度

    public static final int MSG_TRANS_PROCESS = 2000;//子线程开始转码
    public static final int MSG_TRANS_QUIT = 2001;//子线程结束使命

    public Context mContext;
    public List<LVCombineItem> mItems;//原始合并视频片段
    public LLVOMediaCombinerListener mMediaCombinerListener;
    public LVCombineItem mKeyItem;//视频片段中的关键视频片段
    public NativeMediaCombiner mMediaCombiner;
    /**
     * findKeyItem replaces this with the key item's own description object, so later writes
     * through this field also change the key item's mediaDesc.
     */
    public LLVOMediaDesc mKeyItmeDesc = new LLVOMediaDesc();
    public String mCombineOutputPath;//视频片段合并成一个最终输出视频文件路径

    public LLVOTranscoder mCopyStreamTranscoder;


    /**
     * Guards mTransProgress and mTempTransList and is the monitor on which transcode blocks the
     * worker until a transcoder finishes.
     */
    public Object mAlignLock = new Object();//线程准备数据同步锁

    //转码生成的临时视频文件列表
    ArrayList<String> mTempTransList = new ArrayList<>();
    //当前转码进度
    int mTransProgress = 0;
    //转码线程
    HandlerThread mHandlerThread;
    //转码主逻辑执行线程

    Handler mCombineHandler;
    Handler mMainHandler;
    /**
     * Sum in milliseconds of clip durations, added to by parseItemMediaMetaData; combine passes it
     * multiplied by 1000 as microseconds.
     */
    private long mTotalDuration;

    public MediaCombinerWrapper(Context context,String outputPath){
        mContext = context;
        mCombineOutputPath = outputPath;
        mMediaCombiner = new NativeMediaCombiner();

        mMainHandler = new Handler(Looper.getMainLooper(),new LLVOMediaCombinerMainCallback());
    }

    /**
     * Checks the inputs on the caller's thread, then starts the worker thread and queues
     * MSG_TRANS_PROCESS, which does all parsing, transcoding and combining there.
     */
    public void combineVideos(List<LVCombineItem> items, LLVOMediaCombinerListener listener) {

        mTempTransList.clear();

        //空列表视为不可用
        boolean allCombileItemDataSourceValid = !items.isEmpty();

        for (LVCombineItem item:items
        ) {
            // File.length returns 0 for a file that does not exist, so missing files are rejected
            // here along with empty ones.
            if (item == null
                    || TextUtils.isEmpty(item.getPath())
                    || new File(item.getPath()).length() <= 0) {
                //不同合并资源不可用
                allCombileItemDataSourceValid = false;
                break;
            }
        }
        // On rejection the listener gets onCompleted(false) synchronously on the caller's thread,
        // and no thread is started.
        if(!allCombileItemDataSourceValid){
            if(listener != null){
                listener.onCompleted(allCombileItemDataSourceValid);
            }
            return;
        }
        this.mItems = items;
        this.mMediaCombinerListener = listener;

        //启动子线程

        mHandlerThread = new HandlerThread(" LVMediaCombinerThread");
        mHandlerThread.start();

        // Binding the handler to the new thread's looper makes every MSG_TRANS_* message, and thus
        // every blocking transcode, run off the main thread.
        mCombineHandler = new Handler(mHandlerThread.getLooper(),new LLVMediaCombinerProcess());

        Message msg = Message.obtain();
        msg.what = MSG_TRANS_PROCESS;
        mCombineHandler.sendMessage(msg);

    }


    /**
     * Gathers each item's transTempPath in list order: the original path for the key clip and for
     * matching clips, a temporary file for transcoded ones.
     */
    private void combine(){
        ArrayList<String> inputs = new ArrayList<>();
        mKeyItem.setTransTempPath(mKeyItem.getPath());
        for (LVCombineItem item:mItems
        ) {
            inputs.add(item.getTransTempPath());
        }

        LLVOMediaConfig config = new LLVOMediaConfig();
        config.preset = 1;
        config.bgMusicLoop = false;//不做音频循环播放
        config.bgMusicLoop = false;
        // Output audio sample rate and channel layout come from the key clip's description.
        config.mediaDesc.audioSampleRate = mKeyItmeDesc.audioSampleRate;
        config.mediaDesc.audioFormat = 1;
        config.mediaDesc.audioChannelLayout = mKeyItmeDesc.audioChannelLayout;


        // The native combiner is only initialised and started when SoLoader reports its resources
        // as valid.
        SoLoader.tryLoadResources();
        if(SoLoader.isValid()) {
            // Example: clips of 10000, 5000 and 2500 ms give 17500 ms, passed as 17500000
            // microseconds.
            long handle = mMediaCombiner.init(inputs,
                    mCombineOutputPath,
                    config,
                    computeTotalDuration() * 1000,
                    this);

            // The handle is stored so that stop and release, called later on other paths, reach
            // the same native object.
            mMediaCombiner.setNativeHander(handle);

            mMediaCombiner.start(handle);
        }



    }




    /**
     * 对视频片段源文件对齐视频分辨率
     * 对视频片段分辨率不一致的对齐到关键分辨率，分辨率一致的不作对齐操作
     */
    private void alignMetaDataInfo(){
        // Runs serially on the worker thread; each mismatching clip blocks inside transcode until
        // its transcoder reports completion or error.
        for (LVCombineItem item:mItems
        ) {
            /*
                关键视频片段不用转码
             */
            if(item == mKeyItem){
                continue;
            }
            // A clip that matches the key clip is combined straight from its source file.
            if(compareVideo(item)){
                item.setTransTempPath(item.getPath());
                continue;
            }

            transcode(item);
        }
    }

    /**
     * 两个视频信息循环对比
     */
    private boolean compareVideo(LVCombineItem src){
        // Returns true only when rotation, width, height, audio format, channel layout and sample
        // rate all equal the key clip's values.
        boolean videoInfoSame = true;
        if(src.getMediaDesc().videoRotation != mKeyItem.getMediaDesc().videoRotation
                || src.getMediaDesc().videoHeight != mKeyItem.getMediaDesc().videoHeight
                || src.getMediaDesc().videoWidth != mKeyItem.getMediaDesc().videoWidth
                || src.getMediaDesc().audioFormat != mKeyItem.getMediaDesc().audioFormat
                || src.getMediaDesc().audioChannelLayout != mKeyItem.getMediaDesc().audioChannelLayout
                || src.getMediaDesc().audioSampleRate != mKeyItem.getMediaDesc().audioSampleRate){
            videoInfoSame = false;
        }

        return videoInfoSame;
    }

    /**
     * 将特定媒体片段转码输出
     */
    private void transcode(LVCombineItem item){
        // Example: /sdcard/clip/a.mp4 becomes /sdcard/clip/<current millis>.mp4, keeping the
        // directory and extension.
        int lastSepIdx = item.getPath().lastIndexOf("/");
        int lastPointIdx = item.getPath().lastIndexOf(".");
        String outputTmpPath = item.getPath().substring(0,(lastSepIdx+1))+System.currentTimeMillis()+item.getPath().substring(lastPointIdx);
        // Set before transcoding starts, so combine later reads this path for the item.
        item.setTransTempPath(outputTmpPath);

        LLVOMediaConfig config = new LLVOMediaConfig();
        LLVOCompositionTranscoderBuilder builder = new LLVOCompositionTranscoderBuilder();

        builder.setOutputPath(outputTmpPath);
        builder.setCompositionProtocol(createOutputProtocol(item,outputTmpPath));
        config.preset = 2;
        config.bgMusicLoop = false;//不做音频循环播放
        // config.mediaDesc now refers to the same object as mKeyItmeDesc, so the assignments below
        // also change the key clip's description.
        config.mediaDesc = mKeyItmeDesc;
        config.mediaDesc.videoBitrate = 0;
        config.mediaDesc.audioSampleRate = mKeyItmeDesc.audioSampleRate;
        config.mediaDesc.audioFormat = 1;
        config.mediaDesc.audioChannelLayout = mKeyItmeDesc.audioChannelLayout;
        config.videoEncoderType = 2;


        builder.setMediaConfig(config);


        // Output size comes from the JSON protocol built by createOutputProtocol; the remaining
        // encoding settings come from this config.
        LLVOCompositionTranscoder trans = builder.create(true);

        trans.setOnTranscoderListener(new TranscoderListener(){

            @Override
            public void onProgress(int progress) {
                //转码阶段所占权重为50%
                synchronized (mAlignLock){
                    // Transcoding gets the first half of the progress range, divided by the number
                    // of non-key clips. Example: 3 clips and transcoder progress 60 give 60 × 0.5
                    // / 2 = 15. With one clip the previous value is resent.
                    if(mItems.size() > 1){
                        mTransProgress = (int) (progress*0.5/(mItems.size()-1));
                    }
                    Message msg =Message.obtain();
                    msg.what = MSG_MAIN_PROGRESS;
                    msg.obj = mTransProgress;
                    mMainHandler.sendMessage(msg);
                }

            }



            @Override
            public void onCompleted(boolean success) {
                synchronized (mAlignLock){
                    // Recording the path here lets quit delete the temporary file after combining.
                    mTempTransList.add(outputTmpPath);
                }
                // Wakes the worker blocked in transcode so alignMetaDataInfo can move on to the
                // next clip.
                synchronized (mAlignLock){
                    mAlignLock.notifyAll();
                }
            }

            @Override
            public void onError(int error) {
                // Wakes the worker without recording the temporary path in mTempTransList.
                synchronized (mAlignLock){
                    mAlignLock.notifyAll();
                }
            }
        });
        trans.start();

        // Blocks the worker thread on mAlignLock until onCompleted or onError calls notifyAll.
        synchronized (mAlignLock){
            try {
                mAlignLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public void stopCombineVideos(){

    }

    /**
     * Uses the handle saved in combine.
     */
    public void stop(){
        mMediaCombiner.stop(mMediaCombiner.getNativeHander());
    }

    /**
     * Called from the MSG_TRANS_QUIT branch on the worker thread.
     */
    private void release(){
        mMediaCombiner.release(mMediaCombiner.getNativeHander());
    }



    /**
     * Returns the first item flagged as key and makes mKeyItmeDesc point at its description.
     */
    private LVCombineItem findKeyItem(){

        for (LVCombineItem item:mItems
             ) {
            if(item.isKeyItem()){

                mKeyItmeDesc = item.getMediaDesc();
                return item;
            }
        }

        //获取关键视频片段
        LVCombineItem item = mItems.get(0);
        mKeyItmeDesc = item.getMediaDesc();
        return item;
    }


    /**
     * 提取每个片段的视频分辨率
     */
    private void parseItemMediaMetaData(){
        // Must run before findKeyItem and compareVideo, which read each item's mediaDesc.
        try {
            for (LVCombineItem item : mItems
            ) {
                if (item != null) {
                    int videoWidth, videoHeight, videoRotation;
                    long duration;//视频时长毫秒

                    LLVOMediaDesc mediaDesc = new LLVOMediaDesc();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(item.getPath());
                    String videoWidthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String videoHeightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String videoRotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // Integer.valueOf throws when a metadata value is missing or not numeric; the
                    // catch below rethrows it unchanged.
                    mediaDesc.videoWidth = Integer.valueOf(videoWidthStr);
                    mediaDesc.videoHeight = Integer.valueOf(videoHeightStr);
                    mediaDesc.videoRotation = Integer.valueOf(videoRotationStr);
                    duration = Integer.valueOf(durationStr);
                    item.setDuration(duration);
                    item.setMediaDesc(mediaDesc);
                    // Accumulates into the field read by computeTotalDuration.
                    mTotalDuration += item.getDuration();
                    retriever.release();



                    // Audio parameters come from a second metadata reader and are written into the
                    // same description used for the video values.
                    LLVOMediaDesc audioMetaDesc = new LLVOMediaMetadata(item.getPath()).getMediaDesc();
                    mediaDesc.audioSampleRate = audioMetaDesc.audioSampleRate;
                    mediaDesc.audioChannelLayout = audioMetaDesc.audioChannelLayout;
                    mediaDesc.audioFormat = audioMetaDesc.audioFormat;
                }
            }
        }catch (Throwable e){
            // Rethrows the original throwable on the worker thread without wrapping it or
            // declaring a checked exception.
            throw sneakyThrow(e);
        }
    }

    //不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so whatever was caught propagates as is.
        throw (T) thrown;
    }

    /**
     * Fills profile and level of the key clip's description from its video track.
     */
    private void parseKeyItemAudioFormat() {

        // Defaults that stay in place if the file has no video track or reading the format fails.
        mKeyItmeDesc.profile = "high";
        mKeyItmeDesc.level = 40;

        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(mKeyItem.getPath());
            int numTracks = extractor.getTrackCount();
            for(int i = 0; i< numTracks;i++){
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // If several video tracks exist, the last one's profile and level win.
                if(mime.startsWith("video/")){
                    mKeyItmeDesc.profile = getAvcProfileName(format.getInteger(MediaFormat.KEY_PROFILE));
                    mKeyItmeDesc.level = getLevel(format.getInteger(MediaFormat.KEY_LEVEL));
                }
            }
        }catch (Throwable e){
            // Failures are only printed; defaults or values already set remain.
            e.printStackTrace();
        }finally {
            // Runs on every path, including when setDataSource fails.
            extractor.release();
        }
    }

    private long computeTotalDuration() {
        return mTotalDuration;
    }

    /**
     * Builds the JSON transcode description for one clip. One output entry sized to the key clip,
     * one video track and one audio track each hold a single segment covering the whole clip from
     * time 0. An audio volume setting of 1.0 spans the same range.
     */
    private String createOutputProtocol(LVCombineItem item,String outPath){
        JSONObject rootObject = new JSONObject();

        try {
            int outputVideoWidth = mKeyItem.getMediaDesc().videoWidth;
            int outputVideoHeight = mKeyItem.getMediaDesc().videoHeight;
            // A 90 or 270 degree key rotation swaps the output size. Example: 1920×1080 at 90
            // degrees gives width 1080 and height 1920.
            if(mKeyItmeDesc.videoRotation == 90 || mKeyItmeDesc.videoRotation == 270){
                outputVideoWidth = mKeyItem.getMediaDesc().videoHeight;
                outputVideoHeight = mKeyItem.getMediaDesc().videoWidth;
            }



            JSONObject outputObject = new JSONObject();
            outputObject.put("outputPath",outPath);

            JSONObject outputVideoObject = new JSONObject();
            outputVideoObject.put("width",outputVideoWidth);
            outputVideoObject.put("height",outputVideoHeight);
            outputVideoObject.put("outputType",0);
            outputVideoObject.put("applySceneType",1);
            outputObject.put("video",outputVideoObject);



            //rootObject 中插入output
            rootObject.put("output",outputObject);

            /**
             * 视频轨道对象
             */
            JSONArray videoTrackArr = new JSONArray();
            JSONObject videoTrack = new JSONObject();
            videoTrack.put("trackType",1);
            JSONArray videoTrackSegmentArr = new JSONArray();
            JSONObject videoSegment = new JSONObject();
            JSONObject videoSegmentMediaInfoObject = new JSONObject();
            // The segment reads from the original source, not from a temporary path.
            videoSegmentMediaInfoObject.put("dataSource",item.getPath());

            videoSegmentMediaInfoObject.put("width",item.getMediaDesc().videoWidth);
            videoSegmentMediaInfoObject.put("height",item.getMediaDesc().videoHeight);
            videoSegment.put("mediaInfo",videoSegmentMediaInfoObject);

            JSONObject videoTimeRangeObject = new JSONObject();
            videoTimeRangeObject.put("start",0);
            // Milliseconds from parseItemMediaMetaData.
            videoTimeRangeObject.put("duration",item.getDuration());

            videoSegment.put("timeRange",videoTimeRangeObject);
            videoSegment.put("startTime",0);
            videoTrackSegmentArr.put(videoSegment);

            videoTrack.put("segments",videoTrackSegmentArr);
            videoTrackArr.put(videoTrack);

            /**
             * 音频轨道对象
             */
            JSONArray audioTrackArr = new JSONArray();
            JSONObject audioTrack = new JSONObject();
            audioTrack.put("trackType",1);
            JSONArray audioTrackSegmentArr = new JSONArray();
            JSONObject audioSegment = new JSONObject();
            JSONObject audioSegmentMediaInfoObject = new JSONObject();
            audioSegmentMediaInfoObject.put("dataSource",item.getPath());
            audioSegment.put("mediaInfo",audioSegmentMediaInfoObject);

            JSONObject audioTimeRangeObject = new JSONObject();
            audioTimeRangeObject.put("start",0);
            audioTimeRangeObject.put("duration",item.getDuration());

            audioSegment.put("timeRange",audioTimeRangeObject);
            audioSegment.put("startTime",0);
            audioTrackSegmentArr.put(audioSegment);

            audioTrack.put("segments",audioTrackSegmentArr);

            /**
             * 音频轨道音量配置
             */
            JSONArray settingArr = new JSONArray();
            JSONObject setting = new JSONObject();
            setting.put("type",5001);

            JSONObject settingTimeRangeObject = new JSONObject();
            settingTimeRangeObject.put("start",0);
            settingTimeRangeObject.put("duration",item.getDuration());
            setting.put("timeRange",settingTimeRangeObject);
            setting.put("volume",1.0);
            setting.put("startTime",0);

            settingArr.put(setting);

            audioTrack.put("settings",settingArr);

            audioTrackArr.put(audioTrack);

            rootObject.put("videoTracks",videoTrackArr);

            rootObject.put("audioTracks",audioTrackArr);
            Log.e("LLVO","rootObject"+rootObject.toString());

            // Any exception while building the JSON skips this return and yields an empty string.
            return rootObject.toString();
        }catch (Throwable e){

        }
        return "";
    }

    @Override
    public void onCompleted(boolean success) {
        Message msg =Message.obtain();
        msg.what = MSG_MAIN_COMPLETED;
        msg.obj = success;
        mMainHandler.sendMessage(msg);
    }

    @Override
    public void onProgress(int progress) {
        synchronized (mAlignLock){
            // Combining fills the second half of the range. Example: native progress 40 gives 40 ×
            // 0.5 + 50 = 70.
            mTransProgress = (int) (progress*0.5+50);

            Message msg =Message.obtain();
            msg.what = MSG_MAIN_PROGRESS;
            msg.obj = mTransProgress;
            mMainHandler.sendMessage(msg);
        }

    }

    @Override
    public void onError(int error) {

        // Errors are posted to the main thread and forwarded to the listener there.
        Message msg =Message.obtain();
        msg.what = MSG_MAIN_ERROR;
        msg.obj = error;
        mMainHandler.sendMessage(msg);
    }




    /**
     * Runs on the main looper, so every listener callback except early validation arrives on the
     * main thread.
     */
    public class LLVOMediaCombinerMainCallback implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_MAIN_PROGRESS:{
                    if(mMediaCombinerListener != null){
                        // Unboxes the Integer placed in msg.obj by the progress senders.
                        int progress = (int)msg.obj;
                        mMediaCombinerListener.onProgress(progress);
                    }
                    break;
                }
                case MSG_MAIN_ERROR:{
                    if(mMediaCombinerListener != null){
                        int errorCode = (int)msg.obj;
                        mMediaCombinerListener.onError(errorCode);
                    }
                    break;
                }
                case MSG_MAIN_COMPLETED:
                {
                    //完成主线程工作
                    Message quitMsg = Message.obtain();
                    quitMsg.what = MSG_TRANS_QUIT;
                    mCombineHandler.sendMessage(quitMsg);
                    break;
                }
            }

            return false;
        }
    }

    /**
     * Runs on the worker thread.
     */
    public class LLVMediaCombinerProcess implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_TRANS_PROCESS:{
                    //总时长解析
                    parseItemMediaMetaData();
                    //视频片段中的关键视频
                    mKeyItem = findKeyItem();
                    mKeyItem.setTransTempPath(mKeyItem.getPath());
                    parseKeyItemAudioFormat();
                    alignMetaDataInfo();
                    combine();
                    break;
                }
                case MSG_TRANS_QUIT:{
                    Log.e("LLVO","release");

                    // Frees the native combiner through its stored handle before temp files are
                    // deleted and the thread quits.
                    release();
                    //完成转码任务，退出线程
                    quit();
                    break;
            }
            }
            return false;
        }
    }

    /**
     * Deletes the transcoded temporary files, then after 500 ms on the main thread stops the
     * worker looper and reports completion.
     */
    private void quit(){
        for (String path:mTempTransList
             ) {
            FileUtils.deleteFile(new File(path),false);
        }


        //延迟退出线程
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandlerThread.quit();
                mCombineHandler.removeCallbacks(null);

                if(mMediaCombinerListener != null){
                    Log.e("LLVOCombiner","onCompleted true");

                    // The listener receives true here.
                    mMediaCombinerListener.onCompleted(true);
                }

            }
        },500);

    }


    /**
     * Maps an Android AVC profile constant to a lowercase name; unknown values give "high".
     */
    private String getAvcProfileName(int profileCode) {
        switch (profileCode) {
            case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
                return "baseline";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
                return "main";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileExtended:
                return "extended";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
                return "high";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10:
                return "high10";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422:
                return "high422";
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444:
                return "high444";
            default:
                break;
        }
        return "high";
    }

    /**
     * Maps an Android AVC level constant to its number times ten. Example: AVCLevel31 gives 31,
     * and AVCLevel1b gives 10.
     */
    private int getLevel(int profileLevel) {
        int level = 0;
        switch (profileLevel) {
            case MediaCodecInfo.CodecProfileLevel.AVCLevel1:
                level = 1;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel1b:
                level = 10;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel11:
                level = 11;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel12:
                level = 12;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel13:
                level = 13;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel2:
                level = 20;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel21:
                level = 21;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel22:
                level = 22;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel3:
                level = 30;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel31:
                level = 31;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel32:
                level = 32;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel4:
                level = 40;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel41:
                level = 41;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel42:
                level = 42;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel5:
                level = 50;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel51:
                level = 51;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCLevel52:
                level = 52;
                break;
            default:
                // Unknown levels fall back to 40, the same default parseKeyItemAudioFormat sets
                // first.
                level = 40;
                break;
        }
        return level;
    }


}
