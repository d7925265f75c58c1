/*
 * Holds the upload settings: the biz type, plus optional per-media path prefixes that fall back to
 * generalMediaPathPrefix when null.
 */
package com.briretec.im.upload;

/**
 * 资源上传配置
 */

public class AHIMUploadConfig {

    public static final String KEY = "AHIMUploadConfig";

    public String       ausBizType              = "briretec_im";
    public String       ausImagePathPrefix;
    public String       ausVideoPathPrefix;
    public String       ausAudioPathPrefix;

    public String       generalMediaPathPrefix  = "lights";     // 其余公共路径

}
