/*
 * Carries the outcome of preparing an image or voice message: local and OSS paths, thumbnail, file
 * type and error text.
 */
package com.briretec.im.upload;

import android.support.annotation.NonNull;

/**
 * 准备多媒体消息(图片/语音消息)结果
 */
public class PrepareResult {
    //文件存储路径
    public String filePath;
    //文件在oss的存储路径
    public String ossPath;
    //错误信息
    public String errorInfo;
    //图片缩略图路径
    public String thumbPath;
    //文件类型
    public String fileType;

    @NonNull
    @Override
    public String toString() {
        // errorInfo and fileType are left out of this string.
        return "filePath=" + filePath + "|ossPath=" + ossPath + "|thumbPath=" + thumbPath;
    }
}
