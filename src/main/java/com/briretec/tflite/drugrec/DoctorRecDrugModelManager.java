/*
 * Holds one process-wide instance that fetches a remote config, downloads the TensorFlow Lite
 * model named in it, and turns a text into a long prediction, locally when possible and otherwise
 * through a server request. init registers this object as the request listener and asks for the
 * config. onSuccess stores androidConfig and starts downloadTfLiteModelFile, whose success
 * callback builds the Interpreter through loadMapFromDownloadFile. interpret runs the local model
 * only when androidConfig and interpreter are both set and the scene passes the support check, and
 * it falls back to interpretByServer when the local result is the error value. inputMap, outputMap
 * and outputArr are reused across every local prediction.
 */
package com.briretec.tflite.drugrec;

import com.briretec.tflite.business.DoctorRecBusiness;
import com.briretec.tflite.business.out.ClientAiConfig;
import com.briretec.tflite.business.out.DoctorRecDrugAndroidConfig;
import com.briretec.tflite.business.out.DoctorRecDrugServerResult;
import com.briretec.tflite.common.DoctorRecDrugCommon;
import com.briretec.tflite.dowloader.TfLiterDownloader;
import com.briretec.tflite.monitor.TfLiteMonitorManager;
import com.briretec.tflite.test.TestUtils;
import com.briretec.tflite.utils.AhTokenizeUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.nnapi.NnApiDelegate;

/**
 * use TfLiter to do ti_lite predict
 */
public class DoctorRecDrugModelManager implements RequestListener {
    public static final String TAG = "DoctorSayWordRecManager";

    private static final DoctorRecDrugModelManager singleInstance = new DoctorRecDrugModelManager();
    /**
     * model file bundled in assets
     */
    private static final String TF_LITE_MODEL_NAME = "tf_1304610_20538587_mix_quantization.tflite";


    /**
     * This map is reused per call, and interpretTokenized overwrites its segment_text entry each
     * time.
     */
    private Map<String, Object> inputMap = new HashMap<>();
    Map<String, Object> outputMap;
    /**
     * When a model is loaded, outputArr is registered under target_classes in outputMap, so
     * runSignature writes the prediction into outputArr[0], which interpretTokenized then returns.
     */
    private long[] outputArr = new long[1];
    /**
     * This is a shared timer: it is set to a start timestamp before work and then overwritten with
     * the elapsed milliseconds, and both downloading and interpreter creation use it.
     */
    long timeElapseMs = 0;

    private String userId;

    /**
     * use to do tfLite interpret
     */
    private Interpreter interpreter;

    private DoctorRecBusiness doctorRecBusiness;
    private DoctorRecDrugAndroidConfig androidConfig;

    private DoctorRecDrugModelManager() {
        outputMap = new HashMap<>();
    }

    public static DoctorRecDrugModelManager getInstance() {
        return singleInstance;
    }

    /**
     * 请求云端配置，拿到配置后把模型下载下来
     */
    public void init(boolean needTest, String userId) {
        this.userId = userId;
        // The business object is created only on the first init, with this manager as its
        // listener, so config responses arrive in onError and onSuccess below.
        if (doctorRecBusiness == null) {
            doctorRecBusiness = new DoctorRecBusiness();
            doctorRecBusiness.setRemoteBusinessRequestListener(this);
        }

        // The config is requested only while none has been stored, so a later init after a
        // successful response does not fetch it again.
        if (androidConfig == null) {
            doctorRecBusiness.getClientAiConfig();
        }


        // 提前初始化分词
        AhTokenizeUtils.googleBertTokenize("蒲地兰口服液 每次10ml 日三次", 256);


        if (needTest) {
            TestUtils.init();
        }

    }

    private void downloadTfLiteModelFile(DoctorRecDrugAndroidConfig androidConfig) {
        // Holds the start time; both callbacks turn it into the elapsed time before reporting a
        // time bucket to TfLiteMonitorManager.
        timeElapseMs = System.currentTimeMillis();
        // The URL, the zip name and the extracted model name all come from the remote config.
        TfLiterDownloader.startDownload(androidConfig.modelDownloadUrl,
                androidConfig.tfLiteZipFileName,
                androidConfig.tfLiteFileName,
                new TfLiterDownloader.ITfLiterDownloaderListener() {
                    @Override
                    public void onDownloadSuccess(String fileFullPath) {
                        LogFacade.warn(TAG, "DoctorRecDrugModelManager onDownloadSuccess");
                        timeElapseMs = System.currentTimeMillis() - timeElapseMs;
                        TfLiteMonitorManager.downLoadSuccess(TfLiteMonitorManager.timeLevelWide(timeElapseMs));
                        loadMapFromDownloadFile(fileFullPath);
                    }

                    @Override
                    public void onDownloadFail(String fileFullName) {
                        timeElapseMs = System.currentTimeMillis() - timeElapseMs;
                        // No interpreter is built on this path, so interpret keeps using the
                        // server until a model loads.
                        TfLiteMonitorManager.downLoadFail(TfLiteMonitorManager.timeLevelWide(timeElapseMs));
                        LogFacade.error(TAG, "DoctorRecDrugModelManager init fail onDownloadFail fileFullName: "
                                + fileFullName);
                    }
                });
    }


    /**
     * load model from assets，and create interpreter
     * 加载模型从assets，并且生成Java版本的interpreter
     */
    private void loadModelFromAssets() {
        // The bundled model is copied out of assets into the cache directory because the
        // Interpreter here is built from a File; a null copy result skips interpreter creation.
        String tfLitePath = GlobalConfig.getApplication().getCacheDir() + "/" + TF_LITE_MODEL_NAME;
        File tmpFile = AhTokenizeUtils.copyAssetResource2File(GlobalConfig.getApplication(), TF_LITE_MODEL_NAME, tfLitePath);

        if (tmpFile != null) {
            interpreter = new Interpreter(tmpFile);
            Interpreter.Options options = new Interpreter.Options();
            // 廉价开启
            options.addDelegate(new NnApiDelegate());
            // Registers the same output buffer as the download path does, so interpretTokenized
            // reads results the same way.
            outputMap.put("target_classes", outputArr);
            LogFacade.info(TAG, "loadModelFromAssets success");

        } else {
            LogFacade.error(TAG, "loadModelFromAssets file error");
        }

    }


    /**
     * load model from file and create interpreter
     *
     * @param modelPath file path
     */
    final void loadMapFromDownloadFile(String modelPath) {
        try {
            // Reuses timeElapseMs, whose download time has already been reported, to time
            // interpreter creation, which is bucketed with timeLevelThin instead of timeLevelWide.
            timeElapseMs = System.currentTimeMillis();
            File itpFile = new File(modelPath);
            // If the constructor throws, interpreter keeps its previous value and only the failure
            // metric is sent.
            interpreter = new Interpreter(itpFile);
            Interpreter.Options options = new Interpreter.Options();
            // 廉价开启
            options.addDelegate(new NnApiDelegate());
            outputMap.put("target_classes", outputArr);
            timeElapseMs = System.currentTimeMillis() - timeElapseMs;
            TfLiteMonitorManager.createItpSuccess(TfLiteMonitorManager.timeLevelThin(timeElapseMs));
            LogFacade.warn(TAG, "DoctorRecDrugModelManager init loadMapFromDownloadFile success timeElapseMs: " + timeElapseMs);
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error(TAG, "loadMapFromDownloadFile exception: " + e);
            timeElapseMs = System.currentTimeMillis() - timeElapseMs;
            TfLiteMonitorManager.createItpFail(TfLiteMonitorManager.timeLevelThin(timeElapseMs));
        }

    }


    public long interpretByNative(String originalText) {
        // Tokenizes with the one-argument overload and then runs the model on the tokenized
        // string.
        String tokenizeContent = AhTokenizeUtils.googleBertTokenize(originalText);
        return interpretTokenized(tokenizeContent);
    }

    /**
     * do interpret
     * input is tokenized， from AhTokenizeUtils.googleBertTokenize(sourceContent);
     */
    public long interpretTokenized(String tokenizeContent) {
        long timeElapseMs = System.currentTimeMillis();
        // This starts as the error sentinel, so any exception, including one from a null
        // interpreter, returns it, and interpret treats that value as the signal to ask the
        // server.
        long sayWordRec = DoctorRecDrugCommon.WORD_REC_DRUG_PREDICT_ERROR;
        try {
            inputMap.put("segment_text", tokenizeContent);
            // Runs the serving_default signature: the model reads the string under segment_text
            // and writes into the arrays placed in outputMap.
            interpreter.runSignature(inputMap, outputMap, "serving_default");

            timeElapseMs = System.currentTimeMillis() - timeElapseMs;
            TfLiteMonitorManager.monitorInterpretSuccess(TfLiteMonitorManager.timeLevelWide(timeElapseMs));
            // This is read only after runSignature returns normally; outputArr has exactly one
            // element.
            sayWordRec = outputArr[0];
            LogFacade.info(TAG, "interpretTokenized result: " + sayWordRec
                    + ", timeElapse: " + timeElapseMs);
        } catch (Exception e) {
            LogFacade.error(TAG, "interpretTokenized exception: " + e);
            timeElapseMs = System.currentTimeMillis() - timeElapseMs;
            TfLiteMonitorManager.monitorInterpretFail(TfLiteMonitorManager.timeLevelWide(timeElapseMs));
        }
        return sayWordRec;
    }


    /**
     * 优先本地预测，不支持或失败时走在线预测
     */
    public void interpret(String originalText, IPredictCallback callback, String predictScene) {
        // Any one of three conditions forces the server path: no config yet, no interpreter yet,
        // or isSupportNativePredict returning false for this scene given the config's close flag
        // and white and black id lists.
        if (androidConfig == null || interpreter == null ||
                !DoctorRecDrugCommon.isSupportNativePredict(predictScene, androidConfig.nativePredictClose,
                        androidConfig.nativeWhiteIdList, androidConfig.nativeBlackIdList)) {
            //配置或解释器为空、或不支持本地预测 直接走在线
            interpretByServer(originalText, callback);
            return;
        }
        //本地开启 且 支持 本地推荐
        long predictResult = interpretByNative(originalText);
        // A local result equal to the error sentinel is retried on the server, so this method
        // passes exactly one answer to the callback, tagged with its source.
        if (DoctorRecDrugCommon.WORD_REC_DRUG_PREDICT_ERROR == predictResult) {
            //本地推荐失败 走在线
            interpretByServer(originalText, callback);
        } else {
            //本地推荐成功 返回推荐值
            callback.predictDone(predictResult, DoctorRecDrugCommon.INTERPRET_BY_NATIVE);
        }
    }

    /**
     * 在线预测结果
     *
     * @param originalText 预测内容
     * @param callback     回调
     */
    public void interpretByServer(String originalText, final IPredictCallback callback) {
        // Each request gets a fresh business object, separate from the config one, so each reply
        // destroys only the object that made its own request.
        DoctorRecBusiness business = new DoctorRecBusiness();
        business.setRemoteBusinessRequestListener(new RequestListener() {
            @Override
            public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
                // An error still calls predictDone, with the error sentinel and the server tag.
                callback.predictDone(DoctorRecDrugCommon.WORD_REC_DRUG_PREDICT_ERROR, DoctorRecDrugCommon.INTERPRET_BY_SERVER);
                LogFacade.error(TAG, "interpretByServer onError: " + mtopResponse.getRetMsg());
                business.destroy();
            }

            @Override
            public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
                // The payload is cast to DoctorRecDrugServerResult, and a null payload maps to the
                // error sentinel.
                DoctorRecDrugServerResult serverResult = (DoctorRecDrugServerResult) o1;
                if (null != serverResult) {
                    callback.predictDone(serverResult.result, DoctorRecDrugCommon.INTERPRET_BY_SERVER);
                } else {
                    callback.predictDone(DoctorRecDrugCommon.WORD_REC_DRUG_PREDICT_ERROR, DoctorRecDrugCommon.INTERPRET_BY_SERVER);
                }
                business.destroy();
            }
        });
        business.getDoctorSayWordRecDrug(originalText);
    }

    /**
     * 预测结果回调
     */
    public interface IPredictCallback {
        void predictDone(long result, int fromWhere);
    }


    //////////////////// 云端config   start ///////////////////////////////


    private void cleanBusiness() {
        // Destroys the shared config business object; the doctorRecBusiness field stays non-null
        // afterwards.
        doctorRecBusiness.destroy();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // After a config failure androidConfig stays null, so interpret sends every prediction to
        // the server.
        LogFacade.error(TAG, "onError: " + mtopResponse.getRetMsg());
        cleanBusiness();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // Only a response with i equal to 3 carrying a ClientAiConfig is treated as the config;
        // other successes are ignored and do not call cleanBusiness.
        if (i == 3
                && o1 instanceof ClientAiConfig) {
            LogFacade.warn(TAG, "request config onSuccess");
            androidConfig = ((ClientAiConfig) o1).androidConfig;
            if (androidConfig != null) {
                // If the response has no androidConfig, null is stored and no download starts.
                downloadTfLiteModelFile(androidConfig);
            }
            cleanBusiness();
        }
    }

    //////////////////// 云端config   end ///////////////////////////////
}
