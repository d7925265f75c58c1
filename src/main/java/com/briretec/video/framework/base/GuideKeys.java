/*
 * Holds string keys for a two-finger drag guide and three beauty-intensity settings; the fields
 * are public and non-final.
 */
package com.briretec.video.framework.base;

public class GuideKeys {
    //双指拖动引导的key
    public static String videoEditDoubleTouchGuideKey = "VIDEOEDITDOUBLETOUCHGUIDE";
    //美颜强度的key
    public static String faceIntensityKey = "FACEGUASSINTENSITYS";
    //大眼强度的key
    public static String eyeIntensityKey = "EYEINTENSITYS";
    //瘦脸强度的key
    public static String faceTinyIntensityKey = "FACETINYINTENSITYS";
}
