/*
 * Holds the outcome of one feature extraction: the feature bytes, a result code, a quality score
 * and the face rectangle. SecurityFaceRecognizer.extractFeature builds it with the two-argument
 * constructor. On failure it passes null bytes and an error code, and it sets faceRect only on
 * success. It never sets quality, so quality stays 0.0 on that path.
 */
package com.alibaba.security.biometrics.facerecognition;

import android.graphics.Rect;

/**
 * FaceFeature
 */
public class FaceFeature {

    /**
     * On success this holds the text form of the feature floats, each followed by a space, encoded
     * with the platform default charset; the recognize methods parse it back into floats.
     */
    public byte[] feature;
    public int    result;
    public float quality;
    public android.graphics.Rect faceRect;

    public FaceFeature() {

    }

    public FaceFeature(byte[] feature, int result) {
        super();
        this.feature = feature;
        this.result = result;
    }

    /**
     * 获取的特征数据
     *
     * @return [人脸特征数据] ;null 表示获取失败
     */
    public byte[] getFeature() {
        
        return feature;
    }

    public void setFeature(byte[] feature) {
        this.feature = feature;
    }

    /**
     * 获取操作结果, 0 表示成功, 其他为错误码
     *
     * @return [错误码]
     */
    public int getResult() {
        
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * 获取人脸质量分数
     */
    public float getQuality() {
        return quality;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }
    /**
     * 获取当前检测到的人脸位置
     *
     */
    public Rect getFaceRect() {
        
        return faceRect;
    }


    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }
}
