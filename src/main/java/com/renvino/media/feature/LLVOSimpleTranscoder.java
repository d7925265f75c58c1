/*
 * Runs a single media transcode on a dedicated handler thread and reports progress, completion and
 * errors back on the main thread. Callers fill a TranscoderParams, then call start(); the
 * MSG_START message makes the handler build an LLVOMediaConfig, probe the input's codec and size
 * support, add filters and start an LLVOTranscoderProxy. The proxy's callbacks are forwarded to
 * the caller's TranscoderListener through the main Looper and also posted back to the handler
 * thread as stat messages. Completion, an error or cancel() leads to release(), which quits the
 * thread and makes later start() and cancel() calls no-ops.
 */
package com.renvino.media.feature;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Range;

import com.renvino.media.LLVOFilter;
import com.renvino.media.LLVOInstructionSettingConst;
import com.renvino.media.LLVOInternal;
import com.renvino.media.codec.LLVOTranscoderBuilder;
import com.renvino.media.codec.LLVOTranscoderProxy;
import com.renvino.media.codec.TranscoderListener;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.codec.configure.LLVOMediaDesc;
import com.renvino.media.metadata.LLVOMediaMetadata;
import com.renvino.media.stat.KaleidoStatHelper;
import com.renvino.media.utils.CodecSupportUtils;
import com.renvino.media.utils.ReflectionHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LLVOSimpleTranscoder {

    /**
     * Message codes handled by mHandlerCallback; each is processed on the SimpleTranscoderThread
     * one at a time, in send order.
     */
    public static final int MSG_START = 1000;
    public static final int MSG_STOP = 1001;
    public static final int MSG_ON_ERROR = 1002;
    public static final int MSG_COMPLETED = 1003;
    public static final int MSG_STAT_KALEIDO_TRANSCODER_TRACE_PROGRESS = 1004;

    /**
     * Wall-clock start in milliseconds, set in checkAndStart before probing; onCompleted subtracts
     * it to get the total cost.
     */
    long mStartTime;
    LLVOTranscoderProxy mTranscoder;
    final TranscoderParams mTranscodeParams;
    /**
     * mRunning gates MSG_START (start only once) and MSG_STOP (stop only after a start);
     * mHasRelease is set at the end of release() and makes start() and cancel() return without
     * posting.
     */
    volatile boolean mRunning = false;
    volatile boolean mHasRelease = false;
    TranscoderListener mOnTranscodeListener;
    final Handler mTransHandler;
    private final Handler mMainHandler;

    /**
     * Starts the handler thread immediately, so every instance owns a live Looper until release()
     * quits it.
     */
    public LLVOSimpleTranscoder(TranscoderParams transcodeParams) {
        this.mTranscodeParams = transcodeParams;
        HandlerThread handlerThread = new HandlerThread("SimpleTranscoderThread");
        handlerThread.start();
        mTransHandler = new Handler(handlerThread.getLooper(), mHandlerCallback);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the handler thread. It builds the config, copies builder values onto a new proxy,
     * probes the input, and aborts with onError(-1001) when no decoder is large enough. Otherwise
     * it records the start stat, fixes the audio description, and calls init before adding filters
     * and start. That abort path calls the caller's listener directly on this thread, not through
     * runInUIThread, and the proxy is never initialised.
     */
    final void checkAndStart() {
        LLVOTranscoderBuilder mBuilder = configTranscodeBuilder();
        mTranscoder = new LLVOTranscoderProxy();
        mTranscoder.setOutputWidth(mBuilder.getOutputWidth());
        mTranscoder.setOutputHeight(mBuilder.getOutputHeight());
        // Trimming is applied only when an end time above zero was set; the start time alone is
        // ignored.
        if (mBuilder.getEndCutTimeUs() > 0) {
            mTranscoder.setStartTime(mBuilder.getStartCutTimeUs());
            mTranscoder.setEndTime(mBuilder.getEndCutTimeUs());
        }
        mTranscoder.setInputPath(mBuilder.getInputPath());
        mTranscoder.setOutputPath(mBuilder.getOutputPath());
        if (!TextUtils.isEmpty(mBuilder.getMusicPath())) {
            mTranscoder.setMusicPath(mBuilder.getMusicPath());
            mTranscoder.setMusicVolume(mBuilder.getMusicVolume());
        }
        if (!TextUtils.isEmpty(mBuilder.getAudioVolume()))
            mTranscoder.setAudioVolume(mBuilder.getAudioVolume());
        mTranscoder.setVideoOutputBitrate(mBuilder.getOutputBitrate());

        // stat
        mStartTime = System.currentTimeMillis();
        Bundle params = new Bundle();
        // Fills params with is_support_size and is_support_codec. A missing is_support_size key,
        // for example when the file has no AVC or HEVC track, reads as false here.
        checkVideoCodecFormat(mBuilder.getInputPath(), params);
        boolean isSupportSize = params.getBoolean("is_support_size", false);
        boolean isSupportCodec = params.getBoolean("is_support_codec", false);
        if (!isSupportSize) {
            if (mOnTranscodeListener != null) {
                mOnTranscodeListener.onError(-1001);
            }
            return;
        }

        LLVOMediaConfig config = mBuilder.getMediaConfig();
        // 打私有点：开始编码
        KaleidoStatHelper.statKaleidoTranscoderTrace(
                1,
                config.businessType,
                0, true);

        // 记录文件的audioSampleRate
        LLVOMediaMetadata metadata = new LLVOMediaMetadata(mBuilder.getInputPath());
        LLVOMediaDesc mediaDesc = metadata.getMediaDesc();
        // Overrides the sample rate that configTranscodeBuilder copied. Metadata reporting zero or
        // less falls back to 44100.
        if (mediaDesc.audioSampleRate <= 0) {
            mediaDesc.audioSampleRate = 44100;
        }
        config.mediaDesc.audioSampleRate = mediaDesc.audioSampleRate;
        config.mediaDesc.audioChannelLayout = 1;
        config.mediaDesc.audioFormat = 1;

        // 不支持的解码格式，切换解码器类型
        if (!isSupportCodec) {
            // Input whose format CodecSupportUtils rejects switches to decoder type 2, replacing
            // the value from TranscoderParams.
            config.videoDecoderType = 2;
        }
        mTranscoder.init(config, mTranscoderListener);

        // add filter
        String textProtocol = mBuilder.getTextProtocol();
        List<LLVOFilter> filterList = mBuilder.getFilterList();
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        // A text sticker filter is created only for a non-empty protocol. It is inserted at index
        // 0, so it is added to the proxy before the caller's filters.
        if (!TextUtils.isEmpty(textProtocol)) {
            // 添加文字贴纸
            LLVOFilter filter = LLVOInternal.getFilterGenerator()
                    .create(LLVOInstructionSettingConst.LVTSettingVideoText);
            if (filter != null) {
                ReflectionHelper.invokeObjectMethod(filter, "setTextProtocol", new Class[]{String.class}, new Object[]{textProtocol});
                filterList.add(0, filter);
            }
        }

        // Skips nulls and repeated filter objects, so each native handle is added once, in list
        // order.
        Set<LLVOFilter> set = new HashSet<>();
        for (LLVOFilter filter : filterList) {
            if (filter != null && !set.contains(filter)) {
                mTranscoder.addFilter(filter.nativeHandle());
                set.add(filter);
            }
        }
        mTranscoder.start();
    }

    /**
     * Builds a fresh LLVOMediaConfig from the params and stores it on the shared builder. It
     * scales the longer side of the input to a fixed size chosen by outputSizeLevel and keeps the
     * aspect ratio for the shorter side.
     */
    private LLVOTranscoderBuilder configTranscodeBuilder() {
        LLVOTranscoderBuilder mBuilder = mTranscodeParams.mBuilder;
        LLVOMediaConfig config = new LLVOMediaConfig();
        config.isAutoClip = false;
        config.bgMusicLoop = false;

        LLVOMediaMetadata metadata = new LLVOMediaMetadata(mBuilder.getInputPath());
        LLVOMediaDesc mediaDesc = metadata.getMediaDesc();
        config.mediaDesc.audioSampleRate = mediaDesc.audioSampleRate;
        config.mediaDesc.audioChannelLayout = 1;
        config.mediaDesc.audioFormat = 1;
        config.preset = mTranscodeParams.qualityLevel;

        int outputSize;
        // The level maps to 1920 for 3, 960 for 0, and 1280 otherwise. The setter accepts only 1
        // to 3 and the default is 1, so levels 1 and 2 both give 1280.
        switch (mTranscodeParams.outputSizeLevel) {
            case 3:
                outputSize = 1920;
                break;
            case 0:
                outputSize = 960;
                break;
            default:
                outputSize = 1280;
                break;
        }
        int outputWidth;
        int outputHeight;
        MediaMetadata videoInfo = new MediaMetadata(mBuilder.getInputPath());
        // Portrait 1080x1920 at level 3 gives height 1920 and width 1920/1920*1080 = 1080.
        // Landscape 1920x1080 at level 1 gives width 1280 and height 1280/1920*1080 = 720. If the
        // size cannot be read, both are 0: the else branch gives width outputSize, and the height
        // works out to Infinity*0 = NaN, which casts to 0.
        if (videoInfo.getHeight() > videoInfo.getWidth()) {
            outputHeight = outputSize;
            outputWidth = (int) (((float) outputSize / videoInfo.getHeight() * videoInfo.getWidth()));
        } else {
            outputWidth = outputSize;
            outputHeight = (int) (((float) outputSize / videoInfo.getWidth() * videoInfo.getHeight()));
        }
        config.mediaDesc.videoWidth = outputWidth;
        config.mediaDesc.videoHeight = outputHeight;
        config.videoEncoderType = mTranscodeParams.videoEncoderType;
        config.videoDecoderType = mTranscodeParams.videoDecoderType;
        config.mediaDesc.videoFrameRate = mTranscodeParams.outputMaxFrameRate;
        config.businessType = mTranscodeParams.businessType;
        mBuilder.setMediaConfig(config);
        return mBuilder;
    }

    /**
     * Returns 0 when no params were supplied; used for every stat call.
     */
    final int getBusinessType() {
        if (mTranscodeParams != null) {
            return mTranscodeParams.businessType;
        }
        return 0;
    }

    /**
     * Releases the proxy at once. A background thread waits 500 ms, then quits the handler's
     * Looper and marks the instance released, so messages already queued within that window can
     * still run.
     */
    final void release() {
        if (mTranscoder != null) {
            mTranscoder.release();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Quitting the Looper ends the HandlerThread; after this, messages sent to
                // mTransHandler are not delivered.
                mTransHandler.removeCallbacks(null);
                mTransHandler.getLooper().quit();
                mRunning = false;
                mHasRelease = true;
            }
        }).start();
    }

    /**
     * Runs inline when already on the main thread, otherwise posts to the main Looper, so caller
     * callbacks always execute on the UI thread.
     */
    final void runInUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }


    /**
     * Posts MSG_START to the handler thread. Repeated calls are harmless because the handler
     * starts only while mRunning is false.
     */
    public void start() {
        if (mHasRelease) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_START;
        mTransHandler.sendMessage(msg);
    }

    /**
     * Posts MSG_STOP. It has an effect only after a start has set mRunning, and it leads to
     * release().
     */
    public void cancel() {
        if (mHasRelease) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_STOP;
        mTransHandler.sendMessage(msg);
    }

    public void setTranscoderListener(TranscoderListener listener) {
        this.mOnTranscodeListener = listener;
    }

    /**
     * Mutable parameter holder with a fluent API. Path, trim, volume and text settings go straight
     * into its LLVOTranscoderBuilder; quality, size, frame rate, business and codec types are kept
     * here and read by configTranscodeBuilder.
     */
    public static class TranscoderParams {
        protected LLVOTranscoderBuilder mBuilder;
        protected int qualityLevel = 2;
        protected int outputSizeLevel = 1;
        protected int outputMaxFrameRate = 0;
        protected int businessType;
        protected int videoEncoderType = 1;
        protected int videoDecoderType = 1;

        public TranscoderParams(Context appContext) {
            mBuilder = new LLVOTranscoderBuilder(appContext.getApplicationContext());
        }

        public static TranscoderParams obtain(Context appContext) {
            return new TranscoderParams(appContext);
        }

        public TranscoderParams setInputPath(String inputPath) {
            mBuilder.setInputPath(inputPath);
            return this;
        }

        public TranscoderParams setOutputPath(String outputPath) {
            mBuilder.setOutputPath(outputPath);
            return this;
        }

        public TranscoderParams setMusicPath(String musicPath) {
            mBuilder.setMusicPath(musicPath);
            return this;
        }

        public TranscoderParams setStartTime(long startTimeUs) {
            mBuilder.setStartCutTimeUs(startTimeUs);
            return this;
        }

        public TranscoderParams setEndTime(long endTimeUs) {
            mBuilder.setEndCutTimeUs(endTimeUs);
            return this;
        }

        public TranscoderParams setAudioVolume(String audioVolume) {
            mBuilder.setAudioVolume(audioVolume);
            return this;
        }

        public TranscoderParams setMusicVolume(String musicVolume) {
            mBuilder.setMusicVolume(musicVolume);
            return this;
        }

        /**
         * Empty protocols are ignored, leaving any previously set protocol in place.
         */
        public TranscoderParams setTextProtocol(String protocol) {
            if (!TextUtils.isEmpty(protocol)) {
                mBuilder.setTextProtocol(protocol);
            }
            return this;
        }

        /**
         * Values outside 1 to 3 are silently ignored and keep the current value, which defaults to
         * 2.
         */
        public TranscoderParams setQualityLevel(int qualityLevel) {
            if (qualityLevel <= 3 && qualityLevel > 0) {
                this.qualityLevel = qualityLevel;
            }
            return this;
        }

        /**
         * Out-of-range levels keep the current value, which defaults to 1 and gives a long side of
         * 1280.
         */
        public TranscoderParams setOutputSizeLevel(int outputSizeLevel) {
            if (outputSizeLevel <= 3 && outputSizeLevel > 0) {
                this.outputSizeLevel = outputSizeLevel;
            }
            return this;
        }

        public TranscoderParams setOutputMaxFrameRate(int frameRate) {
            this.outputMaxFrameRate = frameRate;
            return this;
        }

        public TranscoderParams setBusinessType(int businessType) {
            this.businessType = businessType;
            return this;
        }

        public TranscoderParams setVideoEncoderType(int videoEncoderType) {
            this.videoEncoderType = videoEncoderType;
            return this;
        }

        public TranscoderParams setVideoDecoderType(int videoDecoderType) {
            this.videoDecoderType = videoDecoderType;
            return this;
        }
    }

    /**
     * Runs every control and stat message on the transcoder thread. Stat messages must arrive
     * before release() quits the Looper, or they are dropped.
     */
    Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // mRunning becomes true even when checkAndStart aborted on the size check, so
                    // a later MSG_STOP still reaches stop() and release().
                    if (!mRunning && mTranscodeParams != null) {
                        checkAndStart();
                    }
                    mRunning = true;
                    break;
                case MSG_STOP:
                    if (mRunning) {
                        mTranscoder.stop();
                        release();
                    }
                    break;
                case MSG_ON_ERROR:
                    if (msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        int code = bundle.getInt("errorCode");
                        int progress = bundle.getInt("progress");
                        KaleidoStatHelper.statKaleidoTranscoderTrace(
                                5,
                                getBusinessType(),
                                progress, true
                        );
                        // Error code 55 releases directly. Any other code goes through cancel(),
                        // which queues MSG_STOP so the proxy is stopped before release.
                        if (code == 55) {
                            release();
                        } else {
                            cancel();
                        }
                    }
                    break;
                case MSG_COMPLETED:
                    // Logs the total cost and then a success trace at 100 or a failure trace with
                    // the first recorded progress. Either way it releases.
                    if (msg.obj instanceof Bundle) {
                        Bundle params = (Bundle) msg.obj;
                        boolean result = params.getBoolean("result", false);
                        long cost = params.getLong("cost");
                        int progress = params.getInt("progress");
                        int businessType = getBusinessType();
                        // 1、打私有点记录编码速度：总体耗时
                        KaleidoStatHelper.statKaleidoTranscoderCost(
                                cost,
                                businessType,
                                true
                        );
                        if (result) {
                            // 2、打私有点：编码结束，编码成功
                            KaleidoStatHelper.statKaleidoTranscoderTrace(
                                    3,
                                    businessType,
                                    100, true
                            );
                        } else {
                            KaleidoStatHelper.statKaleidoTranscoderTrace(
                                    4,
                                    businessType,
                                    progress, true
                            );
                        }
                        release();
                    }
                    break;
                case MSG_STAT_KALEIDO_TRANSCODER_TRACE_PROGRESS:
                    // 记录转码到达一个阶段(由传入的code决定)的进度；比如记录已经达到了多少
                    if (msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        int progress = bundle.getInt("progress");
                        int code = bundle.getInt("code");
                        KaleidoStatHelper.statKaleidoTranscoderTrace(
                                code,
                                getBusinessType(),
                                progress, true
                        );
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Probes the input twice. MediaMetadataRetriever gives the video width and height strings, and
     * MediaExtractor lists the tracks. Each AVC or HEVC track is checked against the decoders
     * chosen by CodecSupportUtils. Track MIME types and sizes are logged as stats whether or not
     * probing succeeds.
     */
    private void checkVideoCodecFormat(String path, Bundle result) {
        String audioMime = "";
        String videoMime = "";
        boolean isSupported = false;
        String width = "";
        String height = "";
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            retriever.release();

            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                format.getInteger(MediaFormat.KEY_PROFILE);
                // Only AVC and HEVC tracks are checked. For any other video format neither flag is
                // set by this loop, so is_support_size stays absent.
                if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime) || MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) {
                    boolean isSupportCompat = CodecSupportUtils.isSupportFormatCompat(mime, format, false);
                    List<MediaCodecInfo> decoders = CodecSupportUtils.selectCodecs(mime, false);
                    boolean found = false;
                    if (decoders.size() > 0) {
                        int index = 0;
                        // Codec support is true when the format check passes and at least one
                        // decoder exists; it is not reset by later tracks.
                        if (isSupportCompat) {
                            isSupported = true;
                        }
                        while (index < decoders.size() && !found) {
                            MediaCodecInfo codecInfo = decoders.get(index);
                            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
                            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                            int widthMax = 0;
                            int heightMax = 0;
                            Range<Integer> range;
                            range = videoCapabilities.getSupportedWidths();
                            if (range != null) {
                                widthMax = range.getUpper();
                            }
                            range = videoCapabilities.getSupportedHeights();
                            if (range != null) {
                                // Maximum height is taken for the decoder's maximum width, so the
                                // size check compares the largest frame area at that width.
                                range = videoCapabilities.getSupportedHeightsFor(widthMax);
                                if (range != null) {
                                    heightMax = range.getUpper();
                                }
                            }
                            // Compares areas, not sides. For example, a decoder with 4096 max
                            // width and 2176 max height at that width allows 8,912,896 pixels,
                            // which covers 1920x1080 (2,073,600). A null size string makes
                            // Integer.valueOf throw, which ends probing through the catch.
                            if (widthMax * heightMax >= Integer.valueOf(width) * Integer.valueOf(height)) {
                                found = true;
                            }
                            index++;
                        }
                    }
                    // Written once per AVC or HEVC track, so with several such tracks the last one
                    // decides.
                    result.putBoolean("is_support_size", found);
                }

                if (!TextUtils.isEmpty(mime) && mime.contains("audio")) {
                    audioMime = mime;
                }
                if (!TextUtils.isEmpty(mime) && mime.contains("video")) {
                    videoMime = mime;
                }
            }
            extractor.release();
        } catch (Throwable e) {
            // 读取失败时沿用已获得的结果
        }
        // 记录 视频、音频、width、height
        KaleidoStatHelper.statKaleidoTranscoderCodecInfo(getBusinessType(), videoMime, audioMime, width, height, true);
        // Always written, even after a probing failure, holding whatever support was found before
        // the exception.
        result.putBoolean("is_support_codec", isSupported);
    }

    /**
     * Receives proxy callbacks on whatever thread the proxy uses. It forwards each callback to the
     * caller on the UI thread and posts a stat message to the handler thread. mProgress stays at
     * the sentinel -1000 until the first onProgress call.
     */
    private final TranscoderListener mTranscoderListener = new TranscoderListener() {
        private int mProgress = -1000;

        @Override
        public void onProgress(final int progress) {
            runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnTranscodeListener != null) {
                        mOnTranscodeListener.onProgress(progress);
                    }
                }
            });
            // 获取到第1次progress处理时
            if (mProgress == -1000) {
                // Only the first progress callback sends the stage-2 trace. The bundle reads
                // mProgress before the assignment below, and later callbacks skip this block
                // because mProgress is no longer -1000.
                Bundle bundle = new Bundle();
                bundle.putInt("code", 2);
                bundle.putInt("progress", mProgress);
                Message msg = Message.obtain();
                msg.what = MSG_STAT_KALEIDO_TRANSCODER_TRACE_PROGRESS;
                msg.obj = bundle;
                mTransHandler.sendMessage(msg);
                // 记录第1次的progress
                mProgress = progress;
            }
        }

        @Override
        public void onCompleted(final boolean result) {
            runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnTranscodeListener != null) {
                        mOnTranscodeListener.onCompleted(result);
                    }
                }
            });
            // Elapsed milliseconds since checkAndStart stamped mStartTime; handled as
            // MSG_COMPLETED, which then releases.
            long cost = System.currentTimeMillis() - mStartTime;
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", result);
            bundle.putLong("cost", cost);
            bundle.putInt("progress", mProgress);
            Message msg = Message.obtain();
            msg.what = MSG_COMPLETED;
            msg.obj = bundle;
            mTransHandler.sendMessage(msg);
        }

        @Override
        public void onError(final int errorCode) {
            runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnTranscodeListener != null) {
                        mOnTranscodeListener.onError(errorCode);
                    }
                }
            });

            // The error code and first progress value go to MSG_ON_ERROR, which logs them and
            // picks release or cancel.
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", errorCode);
            bundle.putInt("progress", mProgress);
            Message msg = Message.obtain();
            msg.what = MSG_ON_ERROR;
            msg.obj = bundle;
            mTransHandler.sendMessage(msg);
        }
    };
}
