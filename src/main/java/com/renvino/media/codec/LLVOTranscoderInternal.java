/*
 * Drives one transcode job: setters fill an LLVOTranscoderBuilder and an
 * LLVOCompositionTranscoderBuilder, and start builds and starts the job. On start, initTranscoder
 * checks the input file and free memory and probes the source size and duration. It then scales
 * the size to a quality-dependent bound and turns these values into a JSON composition protocol. A
 * non-empty protocol selects the composition transcoder; an empty one, produced when building it
 * throws, selects the plain transcoder with an explicit LLVOMediaConfig. Engine callbacks come in
 * through one internal listener, which posts them to the main looper for the user's
 * LLVOTranscoderListener.
 */
package com.renvino.media.codec;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvino.media.LLVOInternal;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.codec.configure.LLVOMediaDesc;
import com.renvino.media.constant.LLVOBusinessType;
import com.renvino.media.metadata.LLVOMediaMetadata;
import com.renvino.media.monitor.Performance;
import com.renvino.media.transcode.LLVOMediaTranscoder;
import com.renvino.media.transcode.LLVOTranscoderListener;
import com.renvino.media.transcode.LLVOTranscoderSetting;
import com.renvino.media.utils.CodecSupportUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频转码器
 * Desc: 支持转码，可以根据分辨率压缩。
 */
public class LLVOTranscoderInternal {

    private static final String TAG = LLVOMediaTranscoder.class.getName();
    private static final int SERVICE_STOP_ERROR_CODE = -100001;
    /**
     * Compared with Performance.getAvailMemory() in initTranscoder. A reading of zero or less
     * skips the check.
     */
    private static long TRANSCODER_MEMORY_LIMIT = 300l;

    private LLVOTranscoderBuilder mBuilder;
    private LLVOCompositionTranscoderBuilder mCompositionBuilder;
    private LLVOTranscoder mTranscoder;
    private LLVOCompositionTranscoder mCompositionTranscoder;
    private String mTextProtocol;
    // default
    private int mQualityLevel = 2;
    /**
     * Quality runs from 1 to 3, with 2 as the default. mMaxBitrate starts at 1, and
     * selectOutputSize raises it to the floor for the chosen quality.
     */
    private int mOutputSizeLevel = 1;
    private int mMaxBitrate = 1;
    private int mOutputMaxFrameRate = 30;
    private int mBusinessType;
    private volatile boolean mStartService = false;
    volatile boolean mTransComplete = false;
    /**
     * Encoder mode, 2 by default; createOutputProtocol writes outputType 0 for mode 2 and 1 for
     * any other mode.
     */
    private int mEncodeMode = 2;

    LLVOTranscoderListener mListener;
    private Object mListenerObj;
    /**
     * Guards mTransComplete, which start clears and onCompleted sets; both fields are volatile so
     * other threads see updates.
     */
    Object mStartServiceLock = new Object();

    private TranscoderListener mTranscoderListener = new TranscoderListener() {

        @Override
        public void onProgress(final int progress) {
            // Engine callbacks may arrive on any thread; posting runs the user listener on the
            // main thread. mListener is read when the post runs, so a listener swapped in the
            // meantime receives it.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onProgress(progress);
                    }
                }
            });
        }

        @Override
        public void onCompleted(final boolean success) {
            // The flag is set on the calling thread before the post, so it is already true by the
            // time the user listener runs.
            synchronized (mStartServiceLock) {
                mTransComplete = true;
            }

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onCompleted(success);
                    }
                }
            });
        }

        @Override
        public void onError(int code) {
            // Errors go through onErrorCallback, which hops to the main thread the same way as
            // progress and completion.
            onErrorCallback(code);
        }
    };

    Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LLVOTranscoderInternal(Context context) {
        mCompositionBuilder = new LLVOCompositionTranscoderBuilder();
        mBuilder = new LLVOTranscoderBuilder(context);
    }

    /**
     * 设置视频输入文件，完整路径。
     */
    public void setInputPath(String inputPath) {
        mBuilder.setInputPath(inputPath);
    }

    /**
     * 设置输出文件路径，完整路径。
     */
    public void setOutputPath(String outputPath) {
        mBuilder.setOutputPath(outputPath);
        // The output path goes to both builders, because either one may run the job.
        mCompositionBuilder.setOutputPath(outputPath);
    }

    /**
     * 设置背景音乐路径。
     */
    public void setMusicPath(String path) {
        mBuilder.setMusicPath(path);
    }

    /**
     * 设置视频输入开始截断时间，不设置默认为0.
     * @param start 时间
     */
    public void setStartTime(long start) {
        mBuilder.setStartCutTimeUs(start);
    }

    /**
     * 设置视频输入结束截断时间。
     * @param endUs 时间
     */
    public void setEndTime(long endUs) {
        mBuilder.setEndCutTimeUs(endUs);
    }

    /**
     * 音视频合成协议
     */
    public void setCompositionProtocol(String protocol){
        mCompositionBuilder.setCompositionProtocol(protocol);
    }

    /**
     * 设置视频输入的音频原音音量。
     * @param volume 音量
     */
    public void setAudioVolume(float volume) {
        // Volumes are kept as strings in the builder; String.valueOf turns 0.5f into "0.5".
        mBuilder.setAudioVolume(String.valueOf(volume));
    }

    /**
     * 设置视频输入的背景音乐音量。
     * @param volume 音量
     */
    public void setMusicVolume(float volume) {
        mBuilder.setMusicVolume(String.valueOf(volume));
    }

    public void setTextProtocol(String textProtocol) {
        mTextProtocol = textProtocol;
    }

    public void setQualityLevel(LLVOTranscoderSetting.QualityLevel level) {
        // Maps the enum ordinal to 1-3, so the first constant becomes quality 1. Values outside
        // that range leave the previous level unchanged.
        int tmpLevel = level.ordinal() + 1;
        if (tmpLevel <= 3 && tmpLevel > 0 && tmpLevel <= 3 && tmpLevel > 0) {
            mQualityLevel = tmpLevel;
        }
    }

    public void setOutputSizeLevel(LLVOTranscoderSetting.OutputSizeLevel level) {
        // Same ordinal+1 mapping and 1-3 range as setQualityLevel.
        int tmpLevel = level.ordinal() + 1;
        if (tmpLevel <= 3 && tmpLevel > 0) {
            mOutputSizeLevel = tmpLevel;
        }
    }

    /**
     * 设置用户最大码率。
     * @param maxBitrate 码率
     */
    public void setOutputMaxBitrate(int maxBitrate) {
        mMaxBitrate = maxBitrate;
    }

    /**
     * 设置用户输出最大帧率，默认为30
     * @param maxFrameRate 帧率
     */
    public void setOutputMaxFrameRate(int maxFrameRate) {
        mOutputMaxFrameRate = maxFrameRate;
    }

    /**
     * 设置转码业务类型
     */
    public void setBusinessType(LLVOBusinessType bizType) {
        // Stores the ordinal, so the value passed to the engine depends on the declaration order
        // of LLVOBusinessType.
        mBusinessType = bizType.ordinal();
    }

    private void initTranscoder(boolean softModel) {
        // An empty input path skips the file check. File.length() returns 0 for a missing file, so
        // a missing, empty or unreadable file reports -1002 and nothing is created.
        if (!TextUtils.isEmpty(mBuilder.getInputPath())) {
            File file = new File(mBuilder.getInputPath());
            if (file.length() == 0 || !file.exists() || !file.canRead()) {
                if (mTranscoderListener != null) {
                    mTranscoderListener.onError(-1002);
                }
                return;
            }
        }

        long availMem = Performance.getAvailMemory();
        // Too little free memory reports the same -1002 code as a bad input file and stops before
        // any probing.
        if (availMem < TRANSCODER_MEMORY_LIMIT && availMem > 0) {
            if (mTranscoderListener != null) {
                mTranscoderListener.onError(-1002);
            }
            return;
        }

        int videoWidth = 0;
        int videoHeight = 0;
        long videoDuration = 0;
        int finalWidth = 0, finalHeight = 0;
        LLVOMediaConfig config = new LLVOMediaConfig();
        config.isAutoClip = false;
        config.bgMusicLoop = false;
        // 如果compositionProtocol不存在才构建
        if (TextUtils.isEmpty(mCompositionBuilder.getCompositionProtocol())) {
            // 获取输出文件宽、高
            int outputSize = selectOutputSize();
            LLVOMediaMetadata metaData = new LLVOMediaMetadata(mBuilder.getInputPath());
            LLVOMediaDesc mediaDesc = metaData.getMediaDesc();
            videoWidth = mediaDesc.videoWidth;
            videoHeight = mediaDesc.videoHeight;
            // The fallback below reads METADATA_KEY_DURATION, which Android reports in
            // milliseconds; the protocol uses this value as a millisecond duration.
            videoDuration = mediaDesc.videoDuration / 1000;
            try {
                // The platform retriever is tried only when LLVOMediaMetadata gives no usable size
                // or duration. An exception here, such as a null metadata string, is swallowed and
                // leaves the values from the first probe.
                if (Math.min(videoWidth, videoHeight) <= 0) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mBuilder.getInputPath());
                    String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    videoWidth = Integer.valueOf(widthStr);
                    videoHeight = Integer.valueOf(heightStr);
                    retriever.release();
                }

                if (videoDuration <= 0) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mBuilder.getInputPath());
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    videoDuration = Long.valueOf(durationStr);
                    retriever.release();
                }
            } catch (Exception e) {
            }

            // Fails with -1003 when the size or the duration is still unknown after both probes.
            if (Math.min(videoWidth, videoHeight) <= 0 || videoDuration <= 0) {
                if (mTranscoderListener != null) {
                    mTranscoderListener.onError(-1003);
                }
                return;
            }

            // Only the longer side is bounded, keeping the aspect ratio. At quality 2 the bound is
            // 1280, so 1920x1080 gives finalWidth 1280 and finalHeight (int)(1280/1920f*1080) =
            // 720. A portrait 1080x1920 gives 720x1280, and a 960x540 source is kept as it is.
            if (Math.max(videoWidth, videoHeight) <= outputSize) {
                finalWidth = videoWidth;
                finalHeight = videoHeight;
            } else {
                if (videoHeight > videoWidth) {
                    finalHeight = outputSize;
                    finalWidth = (int) (finalHeight / (float) videoHeight * videoWidth);
                } else {
                    finalWidth = outputSize;
                    finalHeight = (int) (finalWidth / (float) videoWidth * videoHeight);
                }
            }

            // 构建合成协议
            String protocol = createOutputProtocol(mBuilder.getInputPath(), mBuilder.getOutputPath(), videoWidth, videoHeight, finalWidth, finalHeight, videoDuration);
            mCompositionBuilder.setCompositionProtocol(protocol);
        }
        // 如果构建失败，走正常转码流程
        if(!TextUtils.isEmpty(mCompositionBuilder.getCompositionProtocol())) {
            // The composition path sets only frame rate and business type. The size and bitrate
            // come from the protocol, with isAutoClip and bgMusicLoop false as set above.
            config.mediaDesc.videoFrameRate = mOutputMaxFrameRate;
            config.businessType = mBusinessType;
            mCompositionBuilder.setMediaConfig(config);
            mCompositionTranscoder = mCompositionBuilder.create(softModel);
            if (mCompositionTranscoder != null) {
                mCompositionTranscoder.setOnTranscoderListener(mTranscoderListener);
            }
        } else {
            // This branch runs only when no protocol could be built. The source is probed again
            // here for its audio sample rate, and the size scaled above is used.
            LLVOMediaMetadata metaData = new LLVOMediaMetadata(mBuilder.getInputPath());
            LLVOMediaDesc mediaDesc = metaData.getMediaDesc();
            config.mediaDesc.audioSampleRate = mediaDesc.audioSampleRate;
            config.mediaDesc.audioChannelLayout = 1;
            config.mediaDesc.audioFormat = 1;
            config.preset = mQualityLevel;
            // checkMaxBitrate returns a long in kbit/s, narrowed to int here.
            config.mediaDesc.maxBitrate = (int) checkMaxBitrate(config.preset, mMaxBitrate, mBuilder.getInputPath());
            config.mediaDesc.videoWidth = finalWidth;
            config.mediaDesc.videoHeight = finalHeight;
            config.videoEncoderType = mEncodeMode;
            config.mediaDesc.videoFrameRate = mOutputMaxFrameRate;
            config.businessType = mBusinessType;
            mBuilder.setMediaConfig(config);
            mTranscoder = mBuilder.create(softModel);
            if (mTranscoder != null) {
                mTranscoder.setOnTranscoderListener(mTranscoderListener);
            }
        }
    }

    private int selectOutputSize(){
        // Maps quality to a bound on the longer output side and raises mMaxBitrate to a floor in
        // kbit/s. Level 3 gives 1920 and 6000, level 1 gives 960 and 2000, and any other level
        // gives 1280 and 4000. Repeat calls give the same result once the floor is met.
        int outputSize = 1280;
        switch (mQualityLevel){
            case 3: //超清效果
                outputSize = 1920;
                if(mMaxBitrate < 6000){
                    mMaxBitrate = 6000;
                }
                break;
            case 1://一般效果
                outputSize = 960;
                if(mMaxBitrate < 2000){
                    mMaxBitrate = 2000;
                }
                break;
            default: //较高效果
                outputSize = 1280;
                if(mMaxBitrate < 4000){
                    mMaxBitrate = 4000;
                }
                break;
        }
        return outputSize;
    }

    /**
     * 开始转码.
     */
    public void start() {
        synchronized (mStartServiceLock) {
            mTransComplete = false;
        }
        // With LLVOInternal.MediaService present the hardware model is used (softModel false);
        // without it the job falls back to the software model.
        if (LLVOInternal.MediaService != null) {
            initTranscoder(false);
            realStartTranscode();
        } else {
            initTranscoder(true);
            realStartTranscode();
        }
    }

    private void realStartTranscode() {
        // The composition transcoder wins whenever one exists; the plain one runs only when no
        // composition transcoder was created.
        if (mCompositionTranscoder != null) {
            mCompositionTranscoder.start();
        } else if (mTranscoder != null) {
            mTranscoder.start();
        }
    }

    public void stop() {
        // Stops the same transcoder that realStartTranscode would start, in the same order of
        // preference.
        if (mCompositionTranscoder != null) {
            mCompositionTranscoder.stop();
        } else if (mTranscoder != null) {
            mTranscoder.stop();
        }
    }

    public void setLLVOTranscoderListener(LLVOTranscoderListener listener) {
        this.mListener = listener;
    }

    final void onErrorCallback(final int errorCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(errorCode);
                }
            }
        });
    }

    /**
     * 设置编码模式  硬编、软编
     */
    public void setEncodeMode(int encodeMode) {
        mEncodeMode = encodeMode;
    }

    /**
     * Compares the source bitrate, converted from bit/s to kbit/s, with 2000, 4000 or 6000 for
     * standard, high or super quality. For example, 5,000,000 bit/s gives 5000, which needs
     * transcoding for standard and high but not for super. Any failure to read the bitrate returns
     * false.
     */
    public static boolean needTranscode(LLVOTranscoderSetting.QualityLevel targetQualityLevel, String inputPath) {

        boolean needTransCode = false;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(inputPath);

            String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            long bitrate = Long.parseLong(bitrateStr);
            retriever.release();
            bitrate = bitrate / 1000;
            switch (targetQualityLevel) {
                case VIDEO_STANDARD:
                    if(bitrate>2000){
                        needTransCode = true;
                    }
                    break;
                case VIDEO_HIGH:
                    if(bitrate>4000){
                        needTransCode = true;
                    }
                    break;
                case VIDEO_SUPER:
                    if(bitrate>6000){
                        needTransCode = true;
                    }
                    break;
            }
        } catch (Throwable e) {

        }
        return needTransCode;
    }

    /**
     * A caller maximum above the quality's threshold of 2000, 4000 or 6000 kbit/s is kept;
     * otherwise the source bitrate in kbit/s is used. After selectOutputSize has raised quality 2
     * to 4000, a source at 8,000,000 bit/s yields 8000. On a probe failure or an unknown level,
     * the input value is returned.
     */
    public static long checkMaxBitrate(int qualityLevel, long inputMaxBitrate, String inputPath) {
        long check = inputMaxBitrate;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(inputPath);

            String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            long bitrate = Long.parseLong(bitrateStr);
            retriever.release();
            bitrate = bitrate / 1000;
            switch (qualityLevel) {
                case 1:
                    if (inputMaxBitrate > 2000) {
                        check = inputMaxBitrate;
                    } else {
                        check = bitrate;
                    }
                    break;
                case 2:
                    if (inputMaxBitrate > 4000) {
                        check = inputMaxBitrate;
                    } else {
                        check = bitrate;
                    }
                    break;
                case 3:
                    if(inputMaxBitrate > 6000){
                        check = inputMaxBitrate;
                    } else {
                        check = bitrate;
                    }
                    break;
            }
        } catch (Throwable e) {

        }
        return check;
    }

    private String createOutputProtocol(String inputPath, String outputPath, int videoWidth, int videoHeight, int outputWith, int outputHeight, long videoDuration) {
        try {
            // Without braces, this if governs the nested check, which therefore runs only in mode
            // 1. If the AVC encoder reports the scaled size as unsupported, the mode switches to
            // 2, and the change lasts for later jobs too.
            if (mEncodeMode == 1)
            // 如果编码器不支持输出尺寸，切换编码模式
            if (!CodecSupportUtils.isSupportSize("video/avc", inputPath, outputWith, outputHeight, true)){
                mEncodeMode = 2;
            }

            JSONObject rootProtocol = new JSONObject();
            JSONObject outputProtocol = new JSONObject();
            outputProtocol.put("outputPath", outputPath);
            JSONObject videoProtocol = new JSONObject();
            // Output width and height are written as 0, and sizeLevel carries the bound on the
            // longer side from selectOutputSize, not the scaled size.
            videoProtocol.put("width", 0);
            videoProtocol.put("height", 0);
            videoProtocol.put("sizeLevel", selectOutputSize());
            videoProtocol.put("outputType", mEncodeMode == 2 ? 0 : 1);
            videoProtocol.put("applySceneType", 1);
            outputProtocol.put("video", videoProtocol);
            rootProtocol.put("output", outputProtocol);

            JSONArray videoTracks = new JSONArray();
            JSONObject videoTrack = new JSONObject();
            videoTrack.put("trackType", 1);
            JSONArray videoSegments = new JSONArray();
            JSONObject videoSegment = new JSONObject();

            // sourceModel
            JSONObject sourceModel = new JSONObject();
            sourceModel.put("dataSource", inputPath);
            sourceModel.put("width", videoWidth);
            sourceModel.put("height", videoHeight);
            videoSegment.put("mediaInfo", sourceModel);

            // timeRange
            JSONObject timeRange = new JSONObject();
            timeRange.put("start", 0);
            // A positive cut range replaces the probed duration, converted from microseconds to
            // milliseconds. Start 2,000,000 and end 7,000,000 give duration 5000 and startTime
            // 2000; with no end set, the whole probed duration is used.
            if (mBuilder.getEndCutTimeUs() - mBuilder.getStartCutTimeUs() > 0){
                videoDuration = (mBuilder.getEndCutTimeUs() - mBuilder.getStartCutTimeUs()) / 1000;
            }
            timeRange.put("duration", videoDuration);
            videoSegment.put("timeRange", timeRange);
            videoSegment.put("startTime", mBuilder.getStartCutTimeUs() / 1000);

            videoSegments.put(videoSegment);
            videoTrack.put("segments", videoSegments);
            videoTracks.put(videoTrack);

            JSONArray audioTracks = new JSONArray();
            JSONObject audioTrack = new JSONObject();
            audioTrack.put("trackType", 1);
            JSONArray audioSegments = new JSONArray();
            JSONObject audioSegment = new JSONObject();

            // sourceModel
            JSONObject pcmSourceModel = new JSONObject();
            pcmSourceModel.put("dataSource", inputPath);
            pcmSourceModel.put("width", videoWidth);
            pcmSourceModel.put("height", videoHeight);
            audioSegment.put("mediaInfo", pcmSourceModel);

            // timeRange
            JSONObject pcmtimeRange = new JSONObject();
            pcmtimeRange.put("start", 0);
            // The audio segment reuses the video segment's duration and start, so both tracks
            // cover the same cut.
            pcmtimeRange.put("duration", videoDuration);
            audioSegment.put("timeRange", pcmtimeRange);

            // startTime
            audioSegment.put("startTime", mBuilder.getStartCutTimeUs() / 1000);

            audioSegments.put(audioSegment);
            audioTrack.put("segments", audioSegments);
            audioTracks.put(audioTrack);

            rootProtocol.put("videoTracks", videoTracks);
            rootProtocol.put("audioTracks", audioTracks);

            return rootProtocol.toString();
        } catch (Throwable ex) {

        }
        // Any exception during building ends here, and initTranscoder takes the empty string as a
        // signal to use the plain path.
        return "";
    }
}
