/*
 * Wraps the native FaceUnlockJni engine for feature extraction and face comparison. init checks
 * its arguments, loads the native library if needed, copies the parameters and starts the engine
 * for one image width, height and angle. The extract and recognize methods re-run init from the
 * stored params whenever the engine is off or the frame size or angle differs. Features travel as
 * space-separated float text: extractFeature produces it and toFloatArray parses it back.
 * FaceUnlockJni is called only through static methods, so release or a re-init from one instance
 * affects every other instance.
 */
package com.alibaba.security.biometrics.facerecognition.security;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.facerecognition.FaceFeature;
import com.alibaba.security.biometrics.facerecognition.FaceRecognitionResult;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.biometrics.facerecognition.Setting;
import com.alibaba.security.biometrics.facerecognition.utils.YUVUtils;
import com.alibaba.security.facemodulesdk.FaceUnlockJni;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 安全算法实现
 */
public class SecurityFaceRecognizer implements IFaceRecognizer {
    public String TAG = "SecurityFaceRecognizer";

    public int      initImageWidth;
    public int      initImageHeight;
    public Context  context;
    public Bundle   params;
    public int      initAngle;

    /**
     * Starts at 10004 until init runs. init sets it to 0 when the native Init returns 0, and to
     * 10006 on a library load or Init failure; the early argument failures (codes 1 to 3) leave it
     * unchanged.
     */
    public int      status = 10004;

    /**
     * 初始化
     *
     * @param context
     * @param param   KEY_FACEMODEL_PATH，人脸算法目录;
     *
     *                KEY_IMAGEWIDTH,人脸宽度,可选;
     *
     *                KEY_IMAGEHEIGHT,人脸高度,可选;
     *
     *                KEY_IMAGE_ANGLE,人脸角度,可选;
     * @return 返回错误码,0 为成功;
     */
    @Override
    public  int init(Context context, Bundle param) {
        Log.i(TAG, "SecurityFaceRecognizer version=" + Setting.VERSION);
        // Checks run in order, each with its own code: 1 for a null context, 2 for a null bundle,
        // 3 when KEY_FACEMODEL_PATH is absent. The library is loaded only when it is not loaded
        // already, and a failed load yields 10006.
        if (context == null) {
            Log.e(TAG, "init fail, context == null");
            return 1;
        } else if (param == null) {
            Log.e(TAG, "init fail, params == null");
            return 2;
        } else if (!param.containsKey("KEY_FACEMODEL_PATH")) {
            Log.e(TAG, "init fail, !params.containsKey(KEY_FACEMODEL_PATH)");
            return 3;
        } else if(!FaceUnlockJni.isLoaded && !FaceUnlockJni.load(context)){
            status = 10006;
            return 10006;
        }
        // An engine still running from an earlier init is released before it is started again with
        // the new settings.
        if (FaceUnlockJni.IsEnabled()) {
            release();
        }
        // Copies the caller's mappings into a new Bundle, so the putInt calls made later on a size
        // change write to this copy, not to the caller's bundle.
        params = new Bundle();
        if (param != null) {
            params.putAll(param);
        }
        this.context = context;
        String facemodelPath = param.getString("KEY_FACEMODEL_PATH");
        // Missing keys fall back to 640 by 480 at angle 270.
        initImageWidth = param.getInt("KEY_IMAGEWIDTH", 640);
        initImageHeight = param.getInt("KEY_IMAGEHEIGHT", 480);
        initAngle = param.getInt("KEY_IMAGE_ANGLE", 270);

        Log.d(TAG, "FaceUnlockJni.Init:initImageWidth=" + initImageWidth + ",initImageHeight=" + initImageHeight +", initAngle=" + initAngle);

        // Any nonzero native code is returned to the caller unchanged, while status records 10006.
        int result = FaceUnlockJni.Init(initImageWidth, initImageHeight, true, initAngle, facemodelPath);
        if (result != 0) {
            Log.e(TAG, "init fail, result == 0 && !FaceUnlockJni.IsEnabled()");
            status = 10006;
        } else {
            status = 0;
        }
        return result;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * 提取特征值,该接口为耗时操作;
     *
     * @param bitmap
     *            Bitmap原始数据;
     * @return 特征数据; 错误码错误参考{@link FaceFeature#getResult()}
     */
    @Override
    public  FaceFeature extractFeature(Bitmap bitmap) {
        // A null bitmap gives error 10009 with no feature.
        if (bitmap == null) {
            return new FaceFeature(null, 10009);
        }
        Log.d(TAG, "extractFeature, bitmap.w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight());
        // Sized at width times height times 3/2 for YUV420SP data; for example, 640 by 480 gives
        // 460800 bytes.
        byte[] yuvData = new byte[bitmap.getWidth() * bitmap.getHeight() * 3/2];
        YUVUtils.encodeYUV420SP(yuvData, bitmap, true);

        // The bitmap height goes in as the width argument and its width as the height, with the
        // angle fixed at 270; these are the values the re-init check compares against.
        return extractFeature(yuvData, bitmap.getHeight(), bitmap.getWidth(), 270);
    }

    /**
     * 提取特征值,该接口为耗时操作;
     *
     * @param yuvData YUV数组数据;
     *
     * @param width   图像宽度;
     *
     * @param height  图像高度;
     *
     * @param angle   图像当前角度;
     *                可选值：0, 90, 270
     * @return 特征数据; 错误码错误参考{@link FaceFeature#getResult()}
     */
    @Override
    public  FaceFeature extractFeature(byte[] yuvData, int width, int height, int angle) {
        Log.d(TAG, "this.extractFeature(byte[] yuvData, int width, int height,int rotation)");
        if (yuvData == null) {
            return new FaceFeature(null, 10009);
        }

        // Only 0, 90 and 270 are accepted; any other value, 180 included, returns 10009 rather
        // than throwing.
        if (angle != 0 && angle != 90 && angle != 270) {
            Log.e(TAG, "IllegalArgument angel=" + angle);
            return new FaceFeature(null , 10009);
        }

        // params is set only after init passes its argument and library checks, so null here means
        // init never got that far, which gives 10004.
        if (this.params == null) {
            return new FaceFeature(null, 10004);
        }

        // 尺寸或角度与初始化时不同，需重新初始化
        if (!FaceUnlockJni.IsEnabled() || width != this.initImageWidth || height != this.initImageHeight || angle != this.initAngle) {
            Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + this.initImageHeight + ", width="+width+",height="+height);
            // The stored params get the new size and angle before init re-reads them, and init
            // releases the engine again if it is still enabled. A failed re-init returns 10006
            // with no feature.
            release();
            this.params.putInt("KEY_IMAGEWIDTH", width);
            this.params.putInt("KEY_IMAGEHEIGHT", height);
            this.params.putInt("KEY_IMAGE_ANGLE", angle);
            if (init(this.context, this.params) != 0) {
                Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + this.initImageHeight + ", width="+width+",height="+height);
                return new FaceFeature(null, 10006);
            }
        }

        // The native call fills floatFeature with FACE_FEATURE_LENGTH values and faceRect with
        // four ints, which are then read as x, y, width and height.
        float[] floatFeature = new float[FaceUnlockJni.FACE_FEATURE_LENGTH];
        int[] faceRect = new int[4];

        Log.d(TAG, "FaceUnlockJni.ExtractFaceFeatureFromImage, width=" + width +", height=" + height +",angle=" + angle);
        int result = FaceUnlockJni.ExtractFaceFeatureFromImage(yuvData, width, height, angle, faceRect, floatFeature);
        if (result != 0) {
            Log.e(TAG, "Fail FaceUnlockJni.ExtractFaceFeatureFromImage(yuvData, faceRect, floatFeature) result=" + result);
            return new FaceFeature(null, result);
        }

        // 特征以空格分隔的浮点数文本保存
        final StringBuffer feat = new StringBuffer();
        // Each value is followed by a space, the last one included. String.split drops the
        // trailing empty token, so toFloatArray still counts exactly FACE_FEATURE_LENGTH values.
        for (float f : floatFeature) {
            feat.append(f + " ");
        }
        byte[] feature = feat.toString().getBytes();
        FaceFeature faceFeature = new FaceFeature(feature, 0);
        // Converts x, y, width, height into left, top, right, bottom; for example, [100, 50, 200,
        // 220] becomes Rect(100, 50, 300, 270).
        faceFeature.setFaceRect(new Rect(faceRect[0], faceRect[1], faceRect[0] + faceRect[2], faceRect[1] + faceRect[3]));
        return faceFeature;
    }
    
    /**
     * 人脸比对,该接口为耗时操作;
     *
     * @param bitmap   人脸图像;
     *
     * @param template 人脸原始模板;
     *
     * @return FaceRecognitionResult 比较结果; 错误码错误参考{@link FaceRecognitionResult#getResult()}
     */
    @Override
    public FaceRecognitionResult recognize(Bitmap bitmap, byte[] template) {
        // A null bitmap or template gives 10009 with score 0.
        if (bitmap == null || template == null) {
            return new FaceRecognitionResult(0, 10009);
        }
        // Sized at width times height times 2 bytes before the YUV420SP data is written into it;
        // for example, 640 by 480 gives 921600 bytes.
        byte[] yuvData = new byte[bitmap.getWidth() * bitmap.getHeight() << 1];
        YUVUtils.encodeYUV420SP(yuvData, bitmap, true);

        // As in extractFeature, height and width trade places in the call and the angle is fixed
        // at 270.
        return recognize(yuvData, bitmap.getHeight(), bitmap.getWidth(), 270, template);
    }

    /**
     * 人脸比对,该接口为耗时操作;
     *
     * @param yuvData  YUV数组数据;
     *
     * @param width    图像宽度;
     *
     * @param height   图像高度;
     *
     * @param angle    图像当前角度;
     *                 可选值：0, 90, 270
     * @param template 人脸原始模板;
     *
     * @return FaceRecognitionResult 比较结果; 错误码错误参考{@link FaceRecognitionResult#getResult()}
     */
    @Override
    public  FaceRecognitionResult recognize(byte[] yuvData, int width, int height, int angle,byte[] template) {
        Log.d(TAG, "recognize(byte[] yuvData, int width=(" + width + "), int height=(" + height + "), int angle=(" + angle + "), byte[] template)");
        if (yuvData == null || template == null) {
            Log.d(TAG, "yuvData == null || template == null");
            return new FaceRecognitionResult(0.0f, 10009);
        }

        // Unlike extractFeature, an angle other than 0, 90 or 270 throws IllegalArgumentException
        // instead of returning an error code.
        if (angle != 0 && angle != 90 && angle != 270) {
            Log.e(TAG, "IllegalArgument angel=" + angle);
            throw new IllegalArgumentException("angle should be [0,90, 180,270]");
        }

        // Returns 10004 with score -1 when init never reached the point of storing params.
        if (this.params == null) {
            Log.d(TAG, "this.params == null");
            return new FaceRecognitionResult(-1, 10004);
        }

        // 尺寸或角度与初始化时不同，需重新初始化
        if (!FaceUnlockJni.IsEnabled() || width != this.initImageWidth || height != this.initImageHeight || angle != this.initAngle) {
            Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + this.initImageHeight + ", width="+width+",height="+height);
            // Follows the same re-init rule as extractFeature; a failed re-init gives 10006 with
            // score -1.
            release();
            this.params.putInt("KEY_IMAGEWIDTH", width);
            this.params.putInt("KEY_IMAGEHEIGHT", height);
            this.params.putInt("KEY_IMAGE_ANGLE", angle);
            if (init(this.context, this.params) != 0) {
                Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + this.initImageHeight + ", width="+width+",height="+height);
                return new FaceRecognitionResult(-1, 10006);
            }
        }

        // The template must be the space-separated text that extractFeature produces; a wrong
        // value count gives 1201 with score -1.
        float[] input1 = toFloatArray(template);

        if (input1 == null) {
            return new FaceRecognitionResult(-1f, 1201);
        }

        // DoFaceVerification takes no template argument, so the template is registered with the
        // engine first. A nonzero registration code is returned with score -1.
        int registed = FaceUnlockJni.SetRegisteredTemplate(input1);
        if (registed != 0) {
            return new FaceRecognitionResult(-1f, registed);
        }

        int[] result = new int[4];
        float[] feature = new float[FaceUnlockJni.FACE_FEATURE_LENGTH];
        float[] score = new float[3];

        // Only the first of the three score slots is reported, and only on success; a nonzero code
        // comes back with score 0.0.
        int resultCode = FaceUnlockJni.DoFaceVerification(yuvData, result, feature, score);
        if (resultCode == 0) {
            return new FaceRecognitionResult(score[0], 0);
        }
        Log.d(TAG, "FaceUnlockJni.DoFaceVerification result= "+resultCode);
        return new FaceRecognitionResult(0.0f, resultCode);
    }

    /**
     * Decodes the bytes with the platform default charset and splits on single spaces. A count
     * other than FACE_FEATURE_LENGTH returns null. A token that is not a number makes
     * Float.valueOf throw NumberFormatException, which is not caught here.
     */
    public float[] toFloatArray(byte[] template) {
        String[] tempalteDataStrings = new String(template).split(" ");
        if (tempalteDataStrings.length != FaceUnlockJni.FACE_FEATURE_LENGTH) {
            Log.e(TAG,"FaceUnlockJni.FACE_FEATURE_LENGTH="+FaceUnlockJni.FACE_FEATURE_LENGTH+"wile inputtemplateLength="+tempalteDataStrings.length);
            return null;
        }
        float[] floaTemplate = new float[FaceUnlockJni.FACE_FEATURE_LENGTH];
        for (int i = 0; i < tempalteDataStrings.length; i++) {
            floaTemplate[i] = Float.valueOf(tempalteDataStrings[i]);
        }
        return floaTemplate;
    }

    /**
     * 人脸比对,该接口为耗时操作;
     *
     * @param faceFeature1 人脸原始模板1;
     *
     * @param faceFeature2 人脸原始模板2;
     *
     * @return FaceRecognitionResult 比较结果; 错误码错误参考{@link FaceRecognitionResult#getResult()}
     */
    @Override
    public FaceRecognitionResult recognize(byte[] faceFeature1,
                                           byte[] faceFeature2) {
        // Compares two stored templates directly, with no image and without the init or re-init
        // check used by the other recognize methods.
        if (faceFeature1 == null || faceFeature2 == null) {
            return new FaceRecognitionResult(0.0f, 10009);
        }

        float[] input1 = toFloatArray(faceFeature1);
        float[] input2 = toFloatArray(faceFeature2);

        // If either template fails to parse, the result is 1201 with score -1.
        if (input1 == null ||  input2 == null) {
            return new FaceRecognitionResult(-1, 1201);
        }
        // 相似度分数输出
        float[] resultScore = new float[2];

        // The native result code is returned together with resultScore[0] as they are, whether or
        // not the code is 0.
        int result = FaceUnlockJni.CalculateSimilarityScore(input1, input2, faceFeature1.length, resultScore);
        return new FaceRecognitionResult(resultScore[0], result);
    }

    /**
     * 释放资源
     */
    @Override
    public  void release() {
        // Releases the native engine shared by all instances. If the engine then reports not
        // enabled, the next extract or recognize call re-runs init from the stored params.
        FaceUnlockJni.Release();
    }


    /**
     * 获得版本信息
     */
    @Override
    public  String getVersion() {
        // The native version is an int and is returned as its decimal text; Setting.VERSION is
        // only logged by init.
        return Integer.toString(FaceUnlockJni.GetVersion());
    }


    /**
     * Static and synchronized on the class, so saves from any thread run one at a time.
     */
    public static synchronized boolean save(String path, byte[] buffer) {
        return save(new File(path), buffer);
    }

    public static synchronized boolean save(File file, byte[] buffer) {
        // A null file or buffer returns false without touching the disk.
        if (file == null || buffer == null) {
            return false;
        }

        file.mkdirs();
        // Any existing entry at the path is deleted; otherwise an empty file is created. A
        // createNewFile failure is only logged, and the write below is still attempted.
        if (file.exists()) {
            file.delete();
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("FileUtil", e.getMessage(), e);
            }
        }

        FileOutputStream fout = null;
        BufferedOutputStream bos = null;
        try {
            // Writes the buffer and flushes it through a buffered stream. The result is true only
            // after the flush succeeds, and false on any IOException, which is logged.
            fout = new FileOutputStream(file);
            bos = new BufferedOutputStream(fout);
            bos.write(buffer);
            bos.flush();
            return true;
        } catch (IOException e) {
            Log.e("FileUtil", e.getMessage(), e);
            return false;
        } finally {
            // Both streams are closed with close errors ignored. Closing bos also closes fout, so
            // the second close has no further effect.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
