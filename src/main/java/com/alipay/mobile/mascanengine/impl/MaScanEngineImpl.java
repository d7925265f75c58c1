/*
 * Wraps the MA multi-code decoder as a camera scan engine. init reads a configuration map into the
 * blacklist filter, sampling switches and static decoder settings, and passes the keys it does not
 * consume up to the base engine. Each frame goes through process, which decodes through the base
 * doProcess overloads, times the work into a RecognizedPerformance record, may compress a JPEG
 * sample, and traces the first decoded text. onProcessFinish then runs the result through the
 * interceptor and the blacklist filter, which can hold a candidate across frames, before reporting
 * success. destroy records timeout and failure events, uploads the statistics and releases
 * logging, while start clears per-session state between runs.
 */
package com.alipay.mobile.mascanengine.impl;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.ma.MaBuryRecorder;
import com.alipay.ma.MaLogger;
import com.alipay.ma.aiboost.AIBoostManager;
import com.alipay.ma.aiboost.BinarizeOrderManager;
import com.alipay.ma.aiboost.DynamicCodeConfig;
import com.alipay.ma.decode.MaDecode;
import com.alipay.ma.decode.MaSdkConfigManager;
import com.alipay.ma.statistics.blur.BlurConfig;
import com.alipay.ma.statistics.blur.BlurSvmConfig;
import com.alipay.mobile.MaLogAdapter;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.alipay.mobile.mascanengine.MaUtils;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.imagetrace.ImageTracer;
import com.alipay.mobile.strategies.BlackListFilter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * MA多码扫码引擎
 */
public class MaScanEngineImpl extends MaEngineService {
    /**
     * Wall-clock time when candidateResult was stored. It starts at Long.MAX_VALUE and is only
     * read while a candidate is held.
     */
    private long candidateTimestamp = Long.MAX_VALUE;
    private BlackListFilter blackListFilter;
    /**
     * Result the blacklist filter marked as a candidate, held back until the filter's collection
     * is full. It is cleared by init, start and any valid finish.
     */
    private MultiMaScanResult candidateResult;
    private AIBoostManager aiBoostManager;
    /**
     * Per-session frame and blur statistics. The first frame after init or start creates it, and
     * destroy uploads it and then discards it.
     */
    public RecognizedPerformance mRecognizedPerformance;
    /**
     * Lets markFirstFrameIn forward only the first frame timestamp of a session to the decoder.
     * init and destroy reset it.
     */
    public boolean mEngineFirstFrameMarked;
    /**
     * Cached map from buildResultExtInfo. It is volatile, so a value one thread sets is seen by
     * later reads on other threads.
     */
    private volatile Map<String, String> resultExtInfo;
    /**
     * elapsedRealtime at init. compressSampleImage measures its 8 to 13 second diagnose window
     * from this value.
     */
    private long initTimestamp;
    // true 表示支持上传扫描截图
    private boolean uploadScanImage = false;
    /**
     * Set from camera2_upload_image. It turns on JPEG sampling in the Y-buffer process overload,
     * as uploadScanImage does for the Camera overload.
     */
    private boolean camera2UploadImage = false;
    private ImageTracer imageTracer;
    /**
     * getRunningInfo returns this same map, so callers see it change on later calls. destroy
     * clears it.
     */
    private Map<String, String> runningInfo = new HashMap<>();
    /**
     * elapsedRealtime of the last sampling attempt, used to keep diagnose samples at least 300 ms
     * apart.
     */
    private long lastSampleTimestamp;
    /**
     * Set from diagnose_scan_focus. It allows extra higher-quality samples inside the diagnose
     * window, even when the decoder requests none.
     */
    private boolean diagnoseScanFocus;
    static public final String KEY_IN_DEBUG_MODE = "in_debug_mode";

    @Override
    public void setResultCallback(final BQCScanEngine.EngineCallback callback) {
        super.setResultCallback(callback);
    }

    /**
     * Resets session state, applies the config map and sets up the decoder helpers before the base
     * engine. It always returns true: failures inside are either logged or thrown.
     */
    @Override
    public boolean init(Context context, Map<String, Object> extInfo) {
        initTimestamp = SystemClock.elapsedRealtime();
        lastSampleTimestamp = 0;
        Map<String, Object> baseMap = new HashMap<String, Object>();
        mEngineFirstFrameMarked = false;
        MaLogger.setLogAdapter(new MaLogAdapter());
        try {
            // Loads the bury recorder callback by class name at runtime. If the class is absent or
            // cannot be created, the error is logged and no recorder is registered.
            Class<?> clazz = Class.forName("com.alipay.mobile.mascanengine.BuryRecord");
            if (clazz != null) {
                Object recordObj = clazz.newInstance();
                if (recordObj != null && recordObj instanceof MaBuryRecorder.BuryRecordCallback) {
                    MaBuryRecorder.setBuryRecord((MaBuryRecorder.BuryRecordCallback) recordObj);
                }
            }
        } catch (ClassNotFoundException e) {
            MaLogger.e("MaScanEngineImpl", e);
        } catch (IllegalAccessException e) {
            MaLogger.e("MaScanEngineImpl", e);
        } catch (InstantiationException e) {
            MaLogger.e("MaScanEngineImpl", e);
        }
        blackListFilter = new BlackListFilter();
        candidateResult = null;
        String multiCodesConfig = null;
        String scanUiType = "oldUI";
        String scanSourceId = "null";
        // Keys with null values are skipped. Recognized keys are consumed here, and every other
        // key goes into baseMap for super.init. The first three keys are cast to String without a
        // check, so a non-String value there throws ClassCastException out of init.
        if (extInfo != null) {
            Set<String> keys = extInfo.keySet();
            Object value;
            for (String key : keys) {
                value = extInfo.get(key);
                if (value != null) {
                    if (TextUtils.equals(key, "scan_lazy_recognize_time")) {
                        blackListFilter.setLazyRecognizeTime((String) value);
                    } else if (TextUtils.equals(key, "scan_black_list")) {
                        // scan_black_list is passed ';' as its separator and sync_black_list is
                        // passed ','. Both feed the same filter.
                        blackListFilter.addBlackList((String) value, ";");
                    } else if (TextUtils.equals(key, "sync_black_list")) {
                        blackListFilter.addBlackList((String) value, ",");
                    } else if (TextUtils.equals(key, "scan_upload_image") && value instanceof String) {
                        // For these switches, only a String equal to yes (ignoring case) turns
                        // them on. Any other String turns them off.
                        uploadScanImage = "yes".equalsIgnoreCase((String) value);
                    } else if (TextUtils.equals(key, "camera2_upload_image") && value instanceof String) {
                        camera2UploadImage = "yes".equalsIgnoreCase((String) value);
                    } else if (TextUtils.equals(key, "diagnose_scan_focus") && value instanceof String) {
                        diagnoseScanFocus = "yes".equalsIgnoreCase((String) value);
                    } else if (TextUtils.equals(key, KEY_IN_DEBUG_MODE) && value instanceof String) {
                        inDebugMode = "yes".equalsIgnoreCase((String) value);
                    } else if (TextUtils.equals(key, "key_enable_blur") && value instanceof String) {
                        BlurConfig.setEnableBlur("yes".equalsIgnoreCase((String) value));
                    } else if (TextUtils.equals(key, "key_enable_blur_svm") && value instanceof String) {
                        BlurSvmConfig.setEnableBlurSvm("yes".equalsIgnoreCase((String) value));
                    } else if (TextUtils.equals(key, "key_blur_svm_params") && value instanceof String) {
                        BlurSvmConfig.setBlurSvmParams((String) value);
                    } else if (TextUtils.equals(key, "scan_statistics_perf") && value instanceof String) {
                        MaLogger.d("MaScanEngineImpl", "scan_statistics_perf=" + value);
                        // The static nested RecognizedPerformance reads statisticsPerfData, so it
                        // is a static setting shared by every engine instance.
                        statisticsPerfData = "yes".equalsIgnoreCase((String) value);
                    } else if (TextUtils.equals(key, "callback_pace_second") && value instanceof String) {
                        adjustCallbackPaceSecond((String) value);
                    } else if (TextUtils.equals(key, "scanUIType") && value instanceof String) {
                        scanUiType = (String) value;
                    } else if (TextUtils.equals(key, "scan_SourceId") && value instanceof String){
                        scanSourceId = (String) value;
                    } else if (TextUtils.equals(key, "masdk_filter_config") && value instanceof String) {
                        multiCodesConfig = (String) value;
                    } else {
                        // Unrecognized keys fall through to the base engine. So does a switch key
                        // whose value is not a String.
                        baseMap.put(key, value);
                    }
                }
            }
        }
        MaLogger.d("MaScanEngineImpl", "MultiCodesConfigManager multiCodesConfig= " + multiCodesConfig);
        // The config is refreshed even when masdk_filter_config is absent, in which case null is
        // passed.
        MaSdkConfigManager.refreshConfig(multiCodesConfig);
        MaDecode.scanUIType = scanUiType;
        // scanSourceId defaults to the text null, so that text is stored when the key is absent.
        // Only an empty String leaves the previous static value in place.
        if(!TextUtils.isEmpty(scanSourceId)){
            MaDecode.scanSourceId = scanSourceId;
        }
        MaLogger.d("MaScanEngineImpl", "scanUiType= " + scanUiType + ",scanSourceId=" + scanSourceId);
        //AI引擎
        aiBoostManager = new AIBoostManager();
        // The AI helper is created on each init and released in destroy.
        aiBoostManager.init();
        // If refreshing the binarize order or the dynamic code config fails, the error is logged
        // and init continues.
        try {
            BinarizeOrderManager.update();
            DynamicCodeConfig.update();
        } catch (Throwable t) {
            MaLogger.e("MaScanEngineImpl", t);
        }
        try {
            // If the tracer cannot be built, the error is logged and imageTracer keeps whatever
            // value it had.
            imageTracer = new ImageTracer();
        } catch (Throwable e) {
            MaLogger.e("MaScanEngineImpl", e);
        }
        // The base engine is initialized only after the static decoder settings above are in
        // place, and it receives only the keys not consumed here.
        super.init(context, baseMap);
        // When performance statistics were requested, the decoder reader parameters are refreshed
        // once the base engine is set up.
        if (statisticsPerfData) {
            MaDecode.refreshInitedReaderParams();
        }
        // Clears decode info and statistics, so the next frame starts a fresh
        // RecognizedPerformance.
        mDecodeInfo = null;
        mRecognizedPerformance = null;
        return true;
    }

    @Override
    public Class<? extends BQCScanEngine> getEngineClazz() {
        return MaScanEngineImpl.class;
    }

    /**
     * Tears down a session in a fixed order. Extension info is built and failure events are
     * recorded while decode info and statistics still exist. Then helpers are released and the
     * base engine is destroyed, statistics are uploaded, and logging is released last.
     */
    @Override
    public void destroy() {
        MaLogger.d("MaScanEngineImpl", "MaScanEngine Destroy");
        initTimestamp = 0;
        lastSampleTimestamp = 0;
        diagnoseScanFocus = false;
        // Built before anything is released and then cached, so getResultExtInfo returns it
        // afterwards without rebuilding.
        if (resultExtInfo == null) {
            resultExtInfo = buildResultExtInfo();
        }
        DynamicCodeConfig.clean();
        mEngineFirstFrameMarked = false;
        if (mRecognizedPerformance != null && mDecodeInfo != null) {
            // A timeout is recorded when at least 8000 ms have passed since the statistics object
            // was created and no frame was recognized. For example, a session started 9500 ms ago
            // with durationOfRecognized 0 records one.
            if (System.currentTimeMillis() - mRecognizedPerformance.startScanTimestamp >= 8000 && mRecognizedPerformance.durationOfRecognized == 0) {
                MaBuryRecorder.recordScanTimeout(mDecodeInfo);
            }
            // A failure event also needs non-empty decode info, and it is skipped when the scan is
            // leaving for album decoding.
            if (null != mDecodeInfo && 0 != mDecodeInfo.size() && 0 == mRecognizedPerformance.durationOfRecognized && !isExitForAlbumDecode()) {
                MaBuryRecorder.recordEvent("SCAN_CODE_FAILED", "SCAN_CODE_FAILED", mDecodeInfo);
            }
        }
        if (aiBoostManager != null) {
            aiBoostManager.uninit();
            aiBoostManager = null;
        }
        super.destroy();
        // Blur-SVM detector figures are copied in after super.destroy and just before the upload,
        // so the uploaded record includes them.
        if (mRecognizedPerformance != null) {
            if (mBlurSVM != null) {
                mRecognizedPerformance.detectFrameCountBlurSVM = mBlurSVM.getDetectFrameCount();
                mRecognizedPerformance.detectAvgDurationBlurSVM = mBlurSVM.getDetectAvgDuration();
                mRecognizedPerformance.durationOfNoNeedCheckBlurSVM = mBlurSVM.getDurationOfNoNeedCheck();
                mRecognizedPerformance.whetherGetTheSameLaplaceValue = mBlurSVM.isSameLaplaceValue();
                mRecognizedPerformance.sameLaplaceValueCount = mBlurSVM.getSameLaplaceValueCount();
            }
            mRecognizedPerformance.uploadRecognized();
        }
        if (runningInfo != null) {
            runningInfo.clear();
        }
        mRecognizedPerformance = null;
        // The logger and bury recorder are released only after every call above that logs or
        // records.
        MaLogger.release();
        MaBuryRecorder.release();
    }

    /**
     * Drops any held candidate and the statistics object. The first frame of the new run then
     * creates a fresh record with a new start time.
     */
    @Override
    public void start() {
        MaLogger.d("MaScanEngineImpl", "MaScanEngine Start");
        super.start();
        candidateResult = null;
        mRecognizedPerformance = null;
    }

    /**
     * Decodes a binarized frame through the base engine and times it into a statistics record of
     * type RS. Null input returns null without creating a record.
     */
    @Override
    protected MultiMaScanResult doProcessBinary(byte[] binary, Camera camera, Rect rectangle, int orientation, Camera.Size previewSize, int scanCropWidth, int scanCropHeight, float similar) {
        if (binary == null) {
            return null;
        }
        // Wall-clock cost of the base decode. The start > 0 check otherwise leaves cost at -1,
        // which increaseFrame ignores.
        long start = System.currentTimeMillis();
        if (mRecognizedPerformance == null) {
            mRecognizedPerformance = new RecognizedPerformance("RS", recognizeType == null ? 0 : recognizeType.getType());
        }
        MultiMaScanResult mMaRecognizeResult = super.doProcessBinary(binary, camera, rectangle, orientation, previewSize, scanCropWidth, scanCropHeight, similar);
        long cost = -1;
        if (start > 0) {
            cost = System.currentTimeMillis() - start;
        }
        // A null result counts as an unrecognized frame. A non-null result stores its cost as
        // durationOfRecognized.
        if (mMaRecognizeResult == null) {
            mRecognizedPerformance.increaseFrame(false, cost);
        } else {
            mRecognizedPerformance.increaseFrame(true, cost);
        }
        // Blur time is added once per engine callback, only when lastCallbackTimestamp differs
        // from the one last recorded. For example, two frames sharing callback timestamp 5000 with
        // a 300 ms interval add 300, not 600.
        if (whetherBlur && mRecognizedPerformance.lastEngineTimestamp != lastCallbackTimestamp) {
            if (MaLogger.isDebugEnabled()) {
                MaLogger.d("MaScanEngineImpl", "doProcessBinary: whetherBlur=true, blurInterval=" + mBlurCheckInterval);
            }
            mRecognizedPerformance.durationOfBlur += mBlurCheckInterval;
            mRecognizedPerformance.lastEngineTimestamp = lastCallbackTimestamp;
        }
        // Attaches a text snapshot of the statistics to each non-null result.
        if (mRecognizedPerformance != null && mMaRecognizeResult != null) {
            mMaRecognizeResult.recognizedPerformance = mRecognizedPerformance.toString();
        }
        return mMaRecognizeResult;
    }

    /**
     * Decodes a camera preview frame through the base engine with a Normal statistics record. This
     * overload adds blur time but records no frame counts or costs.
     */
    @Override
    protected MultiMaScanResult doProcess(byte[] yuvData, Camera camera, Rect scanRect, Camera.Size cameraPreviewSize, int orientation) {
        if (yuvData == null) {
            return null;
        }
        if (mRecognizedPerformance == null) {
            mRecognizedPerformance = new RecognizedPerformance("Normal", recognizeType == null ? 0 : recognizeType.getType());
        }
        MultiMaScanResult mMaRecognizeResult = super.doProcess(yuvData, camera, scanRect, cameraPreviewSize, orientation);
        // Plain blur time and SVM blur time are tracked separately, and each is added once per
        // distinct callback timestamp.
        if ((whetherBlur || whetherBlurSVM) && mRecognizedPerformance.lastEngineTimestamp != lastCallbackTimestamp) {
            if (MaLogger.isDebugEnabled()) {
                MaLogger.d("MaScanEngineImpl", "doProcess: whetherBlur=" + whetherBlur + ", whetherBlurSVM=" + whetherBlurSVM + "," + "blurInterval=" + mBlurCheckInterval);
            }
            if (whetherBlur) {
                mRecognizedPerformance.durationOfBlur += mBlurCheckInterval;
            }
            if (whetherBlurSVM) {
                mRecognizedPerformance.durationOfBlurSVM += mBlurCheckInterval;
            }
            mRecognizedPerformance.lastEngineTimestamp = lastCallbackTimestamp;
        }
        if (mRecognizedPerformance != null && mMaRecognizeResult != null) {
            mMaRecognizeResult.recognizedPerformance = mRecognizedPerformance.toString();
        }
        return mMaRecognizeResult;
    }

    /**
     * Decodes a single-plane image through the base engine and times each frame. On success it
     * also merges decoder performance fields into the record's JSON.
     */
    @Override
    protected MultiMaScanResult doProcess(byte[] yImagebytes, Rect previewRect, Point imageToScreenRatio, int screenWidth, int rotationDegree) {
        if (yImagebytes == null) {
            return null;
        }
        long start = System.currentTimeMillis();
        if (mRecognizedPerformance == null) {
            mRecognizedPerformance = new RecognizedPerformance("Normal", recognizeType == null ? 0 : recognizeType.getType());
        }
        MultiMaScanResult mMaRecognizeResult = super.doProcess(yImagebytes, previewRect, imageToScreenRatio, screenWidth, rotationDegree);
        long cost = -1;
        if (start > 0) {
            cost = System.currentTimeMillis() - start;
        }
        if (mMaRecognizeResult == null) {
            mRecognizedPerformance.increaseFrame(false, cost);
        } else {
            mRecognizedPerformance.increaseFrame(true, cost);
            // Decoder performance details are merged only on recognized frames, and only while
            // statisticsPerfData is on.
            mRecognizedPerformance.mergeMaSdkParameters();
        }
        if ((whetherBlur || whetherBlurSVM) && mRecognizedPerformance.lastEngineTimestamp != lastCallbackTimestamp) {
            if (MaLogger.isDebugEnabled()) {
                MaLogger.d("MaScanEngineImpl", "doProcess: whetherBlur=" + whetherBlur + ", whetherBlurSVM=" + whetherBlurSVM + "," + "blurInterval=" + mBlurCheckInterval);
            }
            if (whetherBlur) {
                mRecognizedPerformance.durationOfBlur += mBlurCheckInterval;
            }
            if (whetherBlurSVM) {
                mRecognizedPerformance.durationOfBlurSVM += mBlurCheckInterval;
            }
            mRecognizedPerformance.lastEngineTimestamp = lastCallbackTimestamp;
        }
        if (mRecognizedPerformance != null && mMaRecognizeResult != null) {
            mMaRecognizeResult.recognizedPerformance = mRecognizedPerformance.toString();
        }
        return mMaRecognizeResult;
    }

    /**
     * Entry point for Y-plane frames: it decodes, may sample a JPEG, and traces frames that
     * yielded at least one code. previewWidth is used as the image width and screenSize.y as the
     * height, for both sampling and tracing.
     */
    @Override
    public BQCScanResult process(byte yBuffer[], Rect previewRect, Point screenSize, int previewWidth, int rotationDegrees) {
        MultiMaScanResult results = doProcess(yBuffer, previewRect, screenSize, previewWidth, rotationDegrees);
        byte[] scanImage = null;
        if (camera2UploadImage) {
            scanImage = compressSampleImage(yBuffer, true, ImageFormat.NV21, previewWidth, screenSize.y, previewRect);
        }
        // Only the first decoded code's text is traced. scanImage is null when sampling was off or
        // skipped.
        if (results != null && results.maScanResults != null && results.maScanResults.length > 0) {
            imageTracer.trace(yBuffer, true, ImageFormat.NV21, previewWidth, screenSize.y, previewRect, results.maScanResults[0].text,scanImage);
        }
        return results;
    }

    /**
     * Entry point for camera preview frames. The preview size supplies the image dimensions, and
     * uploadScanImage controls sampling.
     */
    @Override
    public BQCScanResult process(byte[] yuvData, Camera camera, Rect scanRect, Camera.Size cameraPreviewSize, int orientation) {
        MultiMaScanResult results = doProcess(yuvData, camera, scanRect, cameraPreviewSize, orientation);
        byte[] scanImage = null;
        if (uploadScanImage) {
            scanImage = compressSampleImage(yuvData, false, orientation, cameraPreviewSize.width, cameraPreviewSize.height, scanRect);
        }
        if (results != null && results.maScanResults != null && results.maScanResults.length > 0) {
            imageTracer.trace(yuvData, false, orientation, cameraPreviewSize.width, cameraPreviewSize.height, scanRect, results.maScanResults[0].text,scanImage);
        }
        return results;
    }

    /**
     * Compresses a crop of the frame to JPEG when the decoder requests a sample or a diagnose
     * sample is due. It returns null when nothing is sampled, compression fails or an exception
     * occurs.
     */
    private byte[] compressSampleImage(byte[] yBuffer, boolean isYBuffer, int format, int width, int height, Rect scanRect) {
        byte[] imgBytes = null;
        try {
            // A non-empty step name from the decoder requests a sample and labels it in the log.
            String sampleStep = MaDecode.needAJ();
            long now = 0;
            // JPEG quality, raised from 10 to 20 for frames inside the diagnose window.
            int scale = 10;
            boolean diagnose = diagnoseScanFocus;
            if (diagnose) {
                now = SystemClock.elapsedRealtime();
                // A diagnose frame must fall strictly between 8000 and 13000 ms after init, and at
                // least 300 ms after the last sample. For example, with init at 0 and the last
                // sample at 8800, a frame at 9050 is only 250 ms later and is skipped, while a
                // frame at 9100 qualifies.
                if (now - initTimestamp > 8000 && (now - initTimestamp < 13000) && (now - lastSampleTimestamp >= 300)) {
                    diagnose = true;
                    scale = 20;
                } else {
                    diagnose = false;
                }
            }
            // A diagnose sample is used only when the decoder requested none. A due diagnose
            // window still raises the quality of a sample the decoder did request.
            if (TextUtils.isEmpty(sampleStep) && diagnose) {
                sampleStep = "diagnose";
            }
            if (!TextUtils.isEmpty(sampleStep)) {
                MaLogger.d("MaScanEngineImpl", "start sampling: " + sampleStep);

                YuvImage yuvImg;
                if (isYBuffer) {
                    // A Y-only buffer is expanded to NV21 before it is wrapped in YuvImage.
                    byte[] nv21Buffer = MaUtils.convertYBufferToNV21(yBuffer, width, height);
                    yuvImg = new YuvImage(nv21Buffer, format, width, height, null);
                } else {
                    yuvImg = new YuvImage(yBuffer, format, width, height, null);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Rect rect;
                // The scan rect's right and bottom are treated as width and height and added to
                // left and top, so (100, 200, 300, 400) becomes (100, 200, 400, 600). The
                // DecodeStep_find_confirmedTwoPossibleCenter step compresses the whole frame
                // instead.
                if (!TextUtils.equals(sampleStep, "DecodeStep_find_confirmedTwoPossibleCenter")) {
                    rect = new Rect(scanRect);
                    rect.right = rect.left + rect.right;
                    rect.bottom = rect.top + rect.bottom;
                } else {
                    rect = new Rect(0, 0, width, height);
                }

                if (yuvImg.compressToJpeg(rect, scale, out)) {
                    imgBytes = out.toByteArray();
                    // The JPEG is written to the log in Base64 under the step name.
                    MaLogger.d("MaScanEngineImpl", sampleStep + "{" + Base64.encodeToString(imgBytes, Base64.DEFAULT) + "}");
                }
                // Set after every sampling attempt, even one whose compression returned false, so
                // the 300 ms spacing counts from the attempt.
                lastSampleTimestamp = SystemClock.elapsedRealtime();
            }
        } catch (Exception ex) {
            MaLogger.e("MaScanEngineImpl", "uploadImageFailed", ex);
        }
        return imgBytes;
    }

    /**
     * Decides whether a processed result ends the scan. It returns true when a result survives
     * interception and blacklist filtering and is delivered to onResultMa. It also returns true
     * when a non-null result remains but there is no callback to deliver it to.
     */
    @Override
    public boolean onProcessFinish(BQCScanResult result) {
        // Type 0 reports a frame with no result.
        if (result == null && maCallback != null) {//错误码，解析失败
            maCallback.onScanResultType(0, null);
        }
        // When the callback intercepts the decoded codes, the result is dropped and filtering and
        // candidate handling are skipped.
        if (result != null && maCallback != null && maCallback.onMaCodeInterceptor(translate2MaCodeList(result))) {
            MaLogger.d("MaScanEngineImpl", "scan ma code is intercepted,result=" + result);
            return false;
        } else {
            boolean firstScanBlackCode2Success = false;
            String firstScanBlackCode = null;
            long firstScanBlackCode2SuccessDuration = 0;
            if (blackListFilter != null) {
                if (result != null) {
                    MultiMaScanResult multiCodeResults = (MultiMaScanResult) result;
                    // Results that contain no code skip filtering and keep their value.
                    if (multiCodeResults.maScanResults != null && multiCodeResults.maScanResults.length > 0) {
                        result = blackListFilter.filter(multiCodeResults);
                        // A candidate is held back: it is stored with its timestamp, the engine's
                        // recognize results are reset, type 1 is reported, and this frame yields
                        // no result. Any other filter output, including null, is reported as type
                        // 2.
                        if (result != null && ((MultiMaScanResult) result).candidate) {//过滤结束,并且是候选
                            candidateResult = (MultiMaScanResult) result;
                            candidateTimestamp = System.currentTimeMillis();
                            if(mEngineApi!=null) {
                                mEngineApi.resetRecognizeResults();
                            }
                            if (null != maCallback) {
                                maCallback.onScanResultType(1, result);
                            }
                            result = null;
                        } else {
                            if (null != maCallback) {
                                maCallback.onScanResultType(2, result);
                            }
                        }
                    }
                }
                // Once the filter's collection is full and this frame has no result, a held
                // candidate stored at most 100 ms ago becomes the result, and an older one is
                // dropped. Either way it is recorded and cleared. For example, a candidate stored
                // at 1000 ms is used by a call at 1080 ms but discarded at 1150 ms. The check also
                // runs on the same frame that stored the candidate.
                if (blackListFilter.isCollectFull() && result == null && candidateResult != null) {
                    if (System.currentTimeMillis() - candidateTimestamp <= 100) {
                        result = candidateResult;//黑码收集满，并且当前result为空，下一帧没有结果，则赋于上一个候选码为最终结果
                    }
                    MaBuryRecorder.recordCandidateResult(candidateResult.candidate, candidateResult.maScanResults[0].text);
                    candidateResult = null;
                }
                // hasBlackCode shows that a blacklisted code was seen before this success.
                firstScanBlackCode2Success = blackListFilter.hasBlackCode;
            }
            if (result != null && maCallback != null && result instanceof MultiMaScanResult) {
                //扫码成功
                try {
                    // Success details are the last blacklisted code seen, the time since the first
                    // one, and whether the final code is itself blacklisted.
                    if (blackListFilter != null && firstScanBlackCode2Success) {
                        firstScanBlackCode = blackListFilter.lastBlackCode;
                        firstScanBlackCode2SuccessDuration = System.currentTimeMillis() - blackListFilter.firstBlackCodeTimestamp;
                    }
                    String finalCode = "";
                    boolean isFinalBlackCode = false;
                    if (blackListFilter != null) {
                        finalCode = ((MultiMaScanResult) result).maScanResults[0].text;
                        isFinalBlackCode = blackListFilter.isBlackCode(finalCode);
                    }
                    MaLogger.d("MaScanEngineImpl", "recordScanSuccessResult, finalCode=" + finalCode + ",lastBlackCode=" + firstScanBlackCode + ",firstScanBlackCode2SuccessDuration=" + firstScanBlackCode2SuccessDuration + ",isFinalBlackCode=" + isFinalBlackCode);
                    // Recording failures are swallowed, so they cannot block the result callback.
                    MaBuryRecorder.recordScanSuccessResult(((MultiMaScanResult) result).maScanResults[0], firstScanBlackCode2Success, firstScanBlackCode, firstScanBlackCode2SuccessDuration, isFinalBlackCode);
                } catch (Throwable throwable) {
                }
                if (null != maCallback) {
                    maCallback.onResultMa((MultiMaScanResult) result);
                }
                return true;
            }
        }
        // Reached when there was no callback to deliver to or nothing survived. A non-null result
        // still ends the scan and clears any held candidate.
        boolean valid = result != null;
        if (valid) {
            candidateResult = null;
        }
        return valid;
    }

    /**
     * Forwards to the decoder only the first frame timestamp after init or destroy.
     */
    @Override
    public void markFirstFrameIn(long frameTimestamp) {
        if (!mEngineFirstFrameMarked) {
            MaDecode.markFirstFrameIn(frameTimestamp);
            mEngineFirstFrameMarked = true;
        }
    }

    /**
     * Forwards every engine frame's timestamp, unlike markFirstFrameIn.
     */
    @Override
    public void markEachEngineFrameIn(long frameTimestamp) {
        MaDecode.markEngineFrameIn(frameTimestamp);
    }

    /**
     * Returns null before the first frame. Otherwise it returns a five-slot array whose first slot
     * counts frames seen: the unrecognized ones plus one if a frame was recognized. For example,
     * 12 misses and then a hit give 13, and the other slots stay 0.
     */
    @Override
    public long[] getRecognizeResult() {
        long[] recognizeResult = new long[5];
        if (mRecognizedPerformance != null) {
            recognizeResult[0] = mRecognizedPerformance.unrecognizedFrame;
            if (mRecognizedPerformance.durationOfRecognized > 0) {
                recognizeResult[0] += 1;
            }
        } else {
            recognizeResult = null;
        }
        return recognizeResult;
    }

    @Override
    public void setWhetherFirstSetup(boolean isFirstSetup) {
    }

    /**
     * True when a MA callback has been set.
     */
    @Override
    public boolean whetherBqcScanCallbackRegisted() {
        return maCallback != null ? true : false;
    }

    /**
     * Per-session counters for decode cost and blur time, plus blur-SVM figures copied in at
     * destroy and decoder details gathered in perfJson. Snapshots go onto results, and destroy
     * uploads the record once.
     */
    public static class RecognizedPerformance {
        /**
         * Key under which getRunningInfo publishes durationOfBlur.
         */
        public static final String DURATION_BLUR = "DurationOfBlur";
        /**
         * RS for the binarized path and Normal for the preview paths.
         */
        public String type;
        public int scanType;
        public int unrecognizedFrame;
        public long sumDurationOfUnrecognized;
        /**
         * Cost in ms of the most recent recognized frame, not a sum. 0 means no frame was
         * recognized.
         */
        public long durationOfRecognized;
        public long durationOfBlur;
        public long durationOfBlurSVM;
        /**
         * Callback timestamp at which blur time was last added, so each callback adds its interval
         * only once.
         */
        public long lastEngineTimestamp;
        /**
         * Wall-clock creation time, used by the 8000 ms timeout check in destroy.
         */
        public long startScanTimestamp;
        public JSONObject perfJson;
        public long detectFrameCountBlurSVM;
        public float detectAvgDurationBlurSVM;
        public long durationOfNoNeedCheckBlurSVM;
        public boolean whetherGetTheSameLaplaceValue;
        public int sameLaplaceValueCount;

        /**
         * reset runs first, so the type and scan type set afterwards are kept.
         */
        public RecognizedPerformance(String type, int scanType) {
            reset();
            this.type = type;
            this.scanType = scanType;
            startScanTimestamp = System.currentTimeMillis();
        }

        public void increaseFrame(boolean isRecognized, long duration) {
            // A zero or negative cost changes nothing, including the -1 left when timing was
            // skipped.
            if (duration <= 0) {
                return;
            }
            if (!isRecognized) {
                // Once the running sum nears Long.MAX_VALUE, both the frame count and the sum stop
                // growing, which keeps them consistent.
                if (sumDurationOfUnrecognized < Long.MAX_VALUE - 1000) {//防止溢出
                    unrecognizedFrame += 1;
                    sumDurationOfUnrecognized += duration;
                }
            } else {
                // Overwritten on each recognized frame rather than added up.
                durationOfRecognized = duration;
            }
        }

        /**
         * Copies decoder timing and detection details into perfJson, when statisticsPerfData is on
         * and the decoder has decode info.
         */
        public void mergeMaSdkParameters() {
            MaLogger.d("MaScanEngineImpl", "mergeMaSdkParameters: " + statisticsPerfData);
            if (!statisticsPerfData) {
                return;
            }
            Map decodeResultInfo = MaDecode.getDecodeInfoJ();
            if (decodeResultInfo == null) {
                MaLogger.d("MaScanEngineImpl", "decodeResultInfo: null");
                return;
            } else {
                MaLogger.d("MaScanEngineImpl", "decodeResultInfo: " + decodeResultInfo + ", size=" + decodeResultInfo.size());
            }
            try {
                // Values arrive as byte arrays of UTF text, and the timing ones pass through
                // microsecondsStringToMilliSeconds before they are stored. Any cast or conversion
                // error stops the merge and is logged, and the keys already put are kept.
                String decodeThreadTime = MaUtils.microsecondsStringToMilliSeconds(
                        MaUtils.utfBytesToString((byte[]) decodeResultInfo.get("decodeThreadTime")));
                perfJson.put("decodeThreadTime", decodeThreadTime);
                String wholeRealTimeCost = MaUtils.microsecondsStringToMilliSeconds(
                        MaUtils.utfBytesToString((byte[]) decodeResultInfo.get("wholeRealTimeCost")));
                perfJson.put("wholeRealTimeCost", wholeRealTimeCost);
                String wholeThreadTime = MaUtils.microsecondsStringToMilliSeconds(
                        MaUtils.utfBytesToString((byte[]) decodeResultInfo.get("wholeThreadTime")));
                perfJson.put("wholeThreadTime", wholeThreadTime);
                String scanNothingDuration = MaUtils.microsecondsStringToMilliSeconds(
                        MaUtils.utfBytesToString((byte[]) decodeResultInfo.get("scanNothingDuration")));
                perfJson.put("scanNothingDuration", scanNothingDuration);
                String firstFrameInDurationTime = MaUtils.microsecondsStringToMilliSeconds(
                        MaUtils.utfBytesToString((byte[]) decodeResultInfo.get("firstFrameInDurationTime")));
                perfJson.put("firstFrameInDurationTime", firstFrameInDurationTime);
                String cameraZoomFactor = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("cameraZoomFactor"));
                perfJson.put("cameraZoomFactor", cameraZoomFactor);
                perfJson.put("DecodeStep_find_DetectorResult",
                        MaUtils.utfBytesToString((byte[]) decodeResultInfo.get("DecodeStep_find_DetectorResult")));
                String aiStart = MaUtils.microsecondsStringToMilliSeconds(
                        MaUtils.utfBytesToString((byte[]) decodeResultInfo.get("xNNStartTime")));
                perfJson.put("xNNStartTime", aiStart);
                String xnnCost = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("xNNRectTotalFrame"));
                perfJson.put("xNNRectTotalFrame", xnnCost);
                String aiDetected = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("isAIDetected"));
                perfJson.put("isAIDetected", aiDetected);
                String xnnFrameCount = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("xnnFrameCount"));
                // Some keys are renamed on the way, such as xnnFrameCount to xNNFrameCount and
                // CROP_H to cropH.
                perfJson.put("xNNFrameCount", xnnFrameCount);
                String decodeFrameCount = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("decodeFrameCount"));
                perfJson.put("decodeFrameCount", decodeFrameCount);
                String usingBinaryID = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("usingBinaryID"));
                perfJson.put("usingBinaryID", usingBinaryID);
                String cropH = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("CROP_H"));
                perfJson.put("cropH", cropH);
                String cropW = MaUtils.utfBytesToString(
                        (byte[]) decodeResultInfo.get("CROP_W"));
                perfJson.put("cropW", cropW);
            } catch (Exception e) {
                MaLogger.w("MaScanEngineImpl", "mergeSdkParameters: " + e.getMessage());
            }
        }

        /**
         * Clears the counters and starts a new perfJson. startScanTimestamp and the blur-SVM
         * figures are left as they are.
         */
        public void reset() {
            type = null;
            scanType = 0;
            unrecognizedFrame = 0;
            sumDurationOfUnrecognized = 0;
            durationOfRecognized = 0;
            durationOfBlur = 0;
            lastEngineTimestamp = 0;
            perfJson = new JSONObject();
            durationOfBlurSVM = 0;
            MaLogger.d("MaScanEngineImpl", "reset perf object");
        }

        public void uploadRecognized() {
            // Nothing is uploaded when no frame was counted.
            if (durationOfRecognized > 0 || unrecognizedFrame > 0) {
                MaBuryRecorder.recordRecognizedPerformance(this);
            }
        }

        /**
         * Writes the fields as name=value pairs, each ended by ^.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("type=" + type + "^").append("scanType=" + scanType + "^")
                    .append("unrecognizedFrame=" + unrecognizedFrame + "^")
                    .append("sumDurationOfUnrecognized=" + sumDurationOfUnrecognized + "^")
                    .append("durationOfRecognized=" + durationOfRecognized + "^")
                    .append("durationOfBlur=" + durationOfBlur + "^")
                    .append("durationOfBlurSVM=" + durationOfBlurSVM + "^")
                    .append("detectFrameCountBlurSVM=" + detectFrameCountBlurSVM + "^")
                    .append("detectAvgDurationBlurSVM=" + detectAvgDurationBlurSVM + "^")
                    .append("durationOfNoNeedCheckBlurSVM=" + durationOfNoNeedCheckBlurSVM + "^")
                    .append("whetherGetTheSameLaplaceValue=" + whetherGetTheSameLaplaceValue + "^")
                    .append("sameLaplaceValueCount=" + sameLaplaceValueCount + "^");
            return builder.toString();
        }
    }

    /**
     * Builds scan phase indicators from the decoder info, fetching it when it is not already held.
     * Returns null when there is no decode info or no scanNothingDuration, or when an error occurs
     * before the map is assigned.
     */
    private Map<String, String> buildResultExtInfo() {
        Map<String,String> extInfo = null;
        try {
            if (mDecodeInfo == null) {
                mDecodeInfo=MaDecode.getDecodeInfoJ();
            }
            if (null == mDecodeInfo) {
                return null;
            }
            Object scanNothingDuration = mDecodeInfo.get("scanNothingDuration");
            if (scanNothingDuration != null) {
                Map<String,String> info = new HashMap<>();
                String scanNothingString = new String((byte[]) scanNothingDuration);
                JSONObject ext = new JSONObject();
                ext.put("type","COST");
                // The value drops the last three characters of the text, so 123456 becomes 123.
                // Text of three characters or fewer becomes 0.
                ext.put("value",scanNothingString.length()<=3?"0":scanNothingString.substring(0, scanNothingString.length() - 3));
                info.put("PHASE_SCAN_CODE_IND_USELESS",ext.toString());

                try {
                    Object wholeRealTimeCost = mDecodeInfo.get("wholeRealTimeCost");
                    Object lastHasCodeDuration2 = mDecodeInfo.get("lastHasCodeDuration2");
                    // The difference of the two decoder values, integer-divided by 1000: 5000000
                    // minus 1200000 gives 3800. A missing or non-numeric value skips only this
                    // entry.
                    int codeUseless2 = (Integer.parseInt(new String((byte[]) wholeRealTimeCost))-Integer.parseInt(new String((byte[]) lastHasCodeDuration2)))/1000;
                    JSONObject ext2 = new JSONObject();
                    ext2.put("type","COST");
                    ext2.put("value",String.valueOf(codeUseless2));
                    info.put("PHASE_SCAN_CODE_IND_USELESS2",ext2.toString());
                } catch (Exception e) {
                    MPaasLogger.e("MaScanEngineImpl",new Object[]{"PHASE_SCAN_CODE_IND_USELESS2 error:"},e);
                }

                JSONObject ext3 = new JSONObject();
                ext3.put("type","env");
                // Whether the filter flagged a blacklisted code; false when there is no filter.
                ext3.put("value",blackListFilter ==null?"false":String.valueOf(blackListFilter.inBlackList));
                info.put("PHASE_SCAN_CODE_IND_IN_BLACKLIST",ext3.toString());
                extInfo = info;
            }
        } catch (Exception e) {
            //ignore
        }
        return extInfo;
    }

    /**
     * Built once and cached for later calls. A build that returned null is tried again on the next
     * call.
     */
    @Override
    public Map<String, String> getResultExtInfo() {
        if (this.resultExtInfo != null) {
            return resultExtInfo;
        }
        resultExtInfo = buildResultExtInfo();
        return resultExtInfo;
    }

    /**
     * Updates and returns the shared runningInfo map with the blur time and, when available, the
     * perfJson text. Without statistics it returns the map as it was last left.
     */
    @Override
    public Map<String, String> getRunningInfo() {
        if (mRecognizedPerformance != null) {
            runningInfo.put(RecognizedPerformance.DURATION_BLUR, String.valueOf(mRecognizedPerformance.durationOfBlur));
            MPaasLogger.d("MaScanEngineImpl",new Object[]{"getEngineRunningInfo: perfJson=", mRecognizedPerformance.perfJson == null ? "null" : mRecognizedPerformance.perfJson.toString()});
            if (mRecognizedPerformance.perfJson != null) {
                runningInfo.put("key_engine_perf", mRecognizedPerformance.perfJson.toString());
            }
        }
        return runningInfo;
    }

    /**
     * Reports durationOfBlurSVM from the statistics, or -1 before the first frame.
     */
    @Override
    public long getDurationOfBlur() {
        if (mRecognizedPerformance != null) {
            return mRecognizedPerformance.durationOfBlurSVM;
        }
        return -1;
    }

    /**
     * Returns 0 when there is no blur-SVM detector or when its query throws.
     */
    @Override
    public long getDurationOfNonNeedCheckBlur() {
        try {
            return mBlurSVM!=null?mBlurSVM.getDurationOfNoNeedCheck():0;
        } catch (Throwable e) {
            MPaasLogger.e("MaScanEngineImpl",new Object[]{"getDurationOfNonNeedCheckBlur:"+e.toString()});
            return 0;
        }
    }
}
