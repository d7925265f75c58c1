/*
 * Holds the tunable limits for face detection: pose angles, a brightness range, blur limits,
 * minimum face size, timeout, eye and mouth open scores and completeness. They sit in public
 * mutable fields with defaults, next to a Bundle of extra settings. Each accessor and toString
 * first reads the static $ipChange. When it is non-null, the call goes to ipc$dispatch with a
 * signature string and an argument array, and the field is neither read nor written. Only when it
 * is null do getters return and setters assign the field directly, and no setter checks its
 * argument.
 */
package com.alibaba.security.biometrics.liveness.face;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Fields are public, so code can read or assign them directly and skip the accessors together with
 * their $ipChange check.
 */
public class DetectConfig {
    /**
     * Static, so one non-null value redirects the accessors of every instance at once; getters
     * then return what ipc$dispatch gives back, not the field.
     */
    public static transient IpChange $ipChange;

    /**
     * Read and written only through isDebug and setDebug in this class, and toString leaves it
     * out.
     */
    public boolean debug = false;

    //无人脸判定阈值
    public int notFaceThreshold = 3;

    //照片压缩质量
    public int photoCompressQuality = 80;

    /**
     * Each instance starts with its own empty Bundle; setConfigs replaces the reference itself, so
     * passing null makes getConfigs return null afterwards.
     */
    public Bundle configs = new Bundle();
    /**
     * 人脸侧脸程度
     */
    public float yawAngle = 0.17f;

    /**
     * 人脸俯仰程度
     */
    public float pitchAngle = 0.17f;

    /** 最小亮度 */
    public int minBrightness = 80;

    /** 最大亮度 */
    public int maxBrightness = 170;

    /** 动态模糊 */
    public float motionBlur = 0.1f;

    /** 高斯模糊 */
    public float gaussianBlur = 0.08f;

    /** 最小人脸大小 */
    public float minFaceSize = 150;

    /** 检测超时 */
    public long timeout = 10000;

    /** 睁眼阈值 */
    public float eyeOpenThreshold = 0.3f;

    /** 张嘴阈值 */
    public float mouthOpenThreshold = 0.4f;

    /**
     * Has no initializer, so it stays 0.0f until setActiveThreshold is called; toString does not
     * include it.
     */
    public float activeThreshold;
    /**
     * Also defaults to 0.0f with no initializer and is left out of toString.
     */
    public float notActiveThreshold;

    /** 完整度 */
    public float integrity = 0.9f;

    /**
     * Sets notFaceThreshold to 3, the value its initializer already gave, and every other field
     * keeps its declared default.
     */
    public DetectConfig() {
        notFaceThreshold = 3;
    }

    /**
     * Like every accessor below, the static is copied into a local first, so the null test and the
     * dispatch use the same reference even if $ipChange changes between them.
     */
    public int getMinBrightness() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The result is cast to Number and narrowed with intValue(), so a Long or Float from
            // the dispatch is truncated, not rejected, and a null result throws
            // NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getMinBrightness.()I", new Object[]{this})).intValue();
        }
        return minBrightness;
    }

    /**
     * Stored as given; nothing keeps it at or below maxBrightness, so 200 with the default maximum
     * of 170 leaves a range with no valid values.
     */
    public void setMinBrightness(int minBrightness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed with Integer.valueOf and placed after this in the array, so the
            // dispatch target gets the instance first and the new value second.
            ipChange.ipc$dispatch("setMinBrightness.(I)V", new Object[]{this, Integer.valueOf(minBrightness)});
            return;
        }
        this.minBrightness = minBrightness;
    }

    public int getMaxBrightness() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMaxBrightness.()I", new Object[]{this})).intValue();
        }
        return maxBrightness;
    }

    /**
     * Stored as given with no comparison against minBrightness.
     */
    public void setMaxBrightness(int maxBrightness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMaxBrightness.(I)V", new Object[]{this, Integer.valueOf(maxBrightness)});
            return;
        }
        this.maxBrightness = maxBrightness;
    }

    public float getMotionBlur() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMotionBlur.()F", new Object[]{this})).floatValue();
        }
        return motionBlur;
    }

    public void setMotionBlur(float motionBlur) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMotionBlur.(F)V", new Object[]{this, Float.valueOf(motionBlur)});
            return;
        }
        this.motionBlur = motionBlur;
    }

    public float getGaussianBlur() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getGaussianBlur.()F", new Object[]{this})).floatValue();
        }
        return gaussianBlur;
    }

    public void setGaussianBlur(float gaussianBlur) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGaussianBlur.(F)V", new Object[]{this, Float.valueOf(gaussianBlur)});
            return;
        }
        this.gaussianBlur = gaussianBlur;
    }

    /**
     * Narrowed with longValue() to match the J return type in the signature string; the default is
     * 10000.
     */
    public long getTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTimeout.()J", new Object[]{this})).longValue();
        }
        return timeout;
    }

    /**
     * Any long is accepted, including zero or negative values.
     */
    public void setTimeout(long timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTimeout.(J)V", new Object[]{this, Long.valueOf(timeout)});
            return;
        }
        this.timeout = timeout;
    }

    public float getYawAngle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getYawAngle.()F", new Object[]{this})).floatValue();
        }
        return yawAngle;
    }

    public void setYawAngle(float yawAngle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setYawAngle.(F)V", new Object[]{this, Float.valueOf(yawAngle)});
            return;
        }
        this.yawAngle = yawAngle;
    }

    public float getPitchAngle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPitchAngle.()F", new Object[]{this})).floatValue();
        }
        return pitchAngle;
    }

    public void setPitchAngle(float pitchAngle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPitchAngle.(F)V", new Object[]{this, Float.valueOf(pitchAngle)});
            return;
        }
        this.pitchAngle = pitchAngle;
    }

    /**
     * Declared float, so the integer default 150 widens to 150.0f and prints as 150.0.
     */
    public float getMinFaceSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMinFaceSize.()F", new Object[]{this})).floatValue();
        }
        return minFaceSize;
    }

    public void setMinFaceSize(float minFaceSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMinFaceSize.(F)V", new Object[]{this, Float.valueOf(minFaceSize)});
            return;
        }
        this.minFaceSize = minFaceSize;
    }

    public float getEyeOpenThreshold() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getEyeOpenThreshold.()F", new Object[]{this})).floatValue();
        }
        return eyeOpenThreshold;
    }

    public void setEyeOpenThreshold(float eyeOpenThreshold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEyeOpenThreshold.(F)V", new Object[]{this, Float.valueOf(eyeOpenThreshold)});
            return;
        }
        this.eyeOpenThreshold = eyeOpenThreshold;
    }

    public float getMouthOpenThreshold() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMouthOpenThreshold.()F", new Object[]{this})).floatValue();
        }
        return mouthOpenThreshold;
    }

    public void setMouthOpenThreshold(float mouthOpenThreshold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMouthOpenThreshold.(F)V", new Object[]{this, Float.valueOf(mouthOpenThreshold)});
            return;
        }
        this.mouthOpenThreshold = mouthOpenThreshold;
    }

    public float getIntegrity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getIntegrity.()F", new Object[]{this})).floatValue();
        }
        return integrity;
    }

    public void setIntegrity(float integrity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIntegrity.(F)V", new Object[]{this, Float.valueOf(integrity)});
            return;
        }
        this.integrity = integrity;
    }

    /**
     * Unlike the numeric getters, the dispatch result is cast straight to Boolean, so any other
     * type throws ClassCastException and null throws NullPointerException on unboxing.
     */
    public boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[]{this})).booleanValue();
        }
        return debug;
    }

    /**
     * Boxed with Boolean.valueOf before dispatch, the same way the numeric setters box their
     * values.
     */
    public void setDebug(boolean debug) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDebug.(Z)V", new Object[]{this, Boolean.valueOf(debug)});
            return;
        }
        this.debug = debug;
    }

    public float getActiveThreshold() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getActiveThreshold.()F", new Object[]{this})).floatValue();
        }
        return activeThreshold;
    }

    public void setActiveThreshold(float activeThreshold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setActiveThreshold.(F)V", new Object[]{this, Float.valueOf(activeThreshold)});
            return;
        }
        this.activeThreshold = activeThreshold;
    }

    public float getNotActiveThreshold() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getNotActiveThreshold.()F", new Object[]{this})).floatValue();
        }
        return notActiveThreshold;
    }

    public void setNotActiveThreshold(float notActiveThreshold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNotActiveThreshold.(F)V", new Object[]{this, Float.valueOf(notActiveThreshold)});
            return;
        }
        this.notActiveThreshold = notActiveThreshold;
    }

    public int getNotFaceThreshold() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getNotFaceThreshold.()I", new Object[]{this})).intValue();
        }
        return notFaceThreshold;
    }

    public void setNotFaceThreshold(int notFaceThreshold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNotFaceThreshold.(I)V", new Object[]{this, Integer.valueOf(notFaceThreshold)});
            return;
        }
        this.notFaceThreshold = notFaceThreshold;
    }

    /**
     * Returns the stored Bundle itself, so a caller that puts keys into it changes this config for
     * everyone holding the same instance.
     */
    public Bundle getConfigs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Cast to Bundle with no unboxing, so a null from the dispatch is passed straight back
            // to the caller.
            return (Bundle) ipChange.ipc$dispatch("getConfigs.()Landroid/os/Bundle;", new Object[]{this});
        }
        return configs;
    }

    /**
     * Keeps the caller's Bundle by reference, so later changes the caller makes to it show up here
     * too.
     */
    public void setConfigs(Bundle configs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConfigs.(Landroid/os/Bundle;)V", new Object[]{this, configs});
            return;
        }
        this.configs = configs;
    }

    public int getPhotoCompressQuality() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPhotoCompressQuality.()I", new Object[]{this})).intValue();
        }
        return photoCompressQuality;
    }

    /**
     * Not range-checked; the default is 80.
     */
    public void setPhotoCompressQuality(int photoCompressQuality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPhotoCompressQuality.(I)V", new Object[]{this, Integer.valueOf(photoCompressQuality)});
            return;
        }
        this.photoCompressQuality = photoCompressQuality;
    }

    @Override
    public String toString() {
        // Dispatch result cast to String, so a null result is returned as null rather than text.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Prints eleven fields and omits debug, notFaceThreshold, photoCompressQuality, configs,
        // activeThreshold and notActiveThreshold; with defaults it begins "DetectConfig
        // [minBrightness=80, maxBrightness=170, motionBlur=0.1" and ends "integrity=0.9]".
        return "DetectConfig [minBrightness="
                + minBrightness
                + ", maxBrightness="
                + maxBrightness
                + ", motionBlur="
                + motionBlur
                + ", gaussianBlur="
                + gaussianBlur
                + ", timeout="
                + timeout
                + ", yawAngle="
                + yawAngle
                + ", pitchAngle="
                + pitchAngle
                + ", minFaceSize="
                + minFaceSize
                + ", eyeOpenThreshold="
                + eyeOpenThreshold
                + ", mouthOpenThreshold="
                + mouthOpenThreshold
                + ", integrity="
                + integrity
                + "]";
    }
}
