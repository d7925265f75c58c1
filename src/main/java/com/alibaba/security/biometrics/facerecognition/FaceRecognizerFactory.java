/*
 * Hands out IFaceRecognizer objects backed by SecurityFaceRecognizer. getInstance lazily creates
 * one object in the public static instance field and returns that same object on every later call,
 * so all callers share it. The create methods build a fresh object each time instead. SDKTYPE and
 * the hisign and yunos constants are not read by any code here.
 */
package com.alibaba.security.biometrics.facerecognition;

import com.alibaba.security.biometrics.facerecognition.security.SecurityFaceRecognizer;

/**
 * 人脸匹配服务工厂
 */
public class FaceRecognizerFactory {
    public static final  String           SDK_TYPE_ALI    = "ali";
    public static final  String           SDK_TYPE_HISIGN = "hisign";
    public static final  String           SDK_TYPE_YUNOS  = "yunos";
    /**
     * Stays null until the first getInstance call; assigning it directly changes what getInstance
     * returns from then on.
     */
    public static        IFaceRecognizer instance;

    public static String SDKTYPE = SDK_TYPE_ALI;

    public FaceRecognizerFactory() {

    }

    /**
     * 获取一个Instance
     */
    public static IFaceRecognizer getInstance() {
        if (instance == null) {
            instance = new SecurityFaceRecognizer();
        }
        return instance;
    }

    /**
     * 创建一个新的IFaceRecognizer,独享方式,不与其他实例共享，
     * 推荐采用共享方式{@link #getInstance()}
     */
    @Deprecated
    public static IFaceRecognizer create() {
        return new SecurityFaceRecognizer();
    }

    /**
     * 创建一个新的IFaceRecognizer,独享方式，不与其他实例共享，
     * 推荐采用共享方式{@link #getInstance()}
     *
     * @param sdkType sdk类型，目前仅支持ali，其他类型返回null;
     */
    @Deprecated
    public static IFaceRecognizer create(String sdkType) {
        // Only "ali" yields a recognizer; "hisign", "yunos", null or any other value returns null.
        if (SDK_TYPE_ALI.equals(sdkType)) {
            return new SecurityFaceRecognizer();
        }
        return null;
    }
}
