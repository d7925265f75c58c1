/*
 * Plain mutable result of preparing a media file before sending: local and remote paths, size,
 * duration and image geometry, with any error kept as text.
 */
package com.briretec.im.upload;

/**
 * 媒体文件发送前的处理结果（压缩、拷贝到缓存、生成缩略图）
 */
public class MediaPrepareResult {
    //处理后文件的本地路径，为空表示处理失败
    public String localPath;
    //文件在oss的存储路径
    public String ossPath;
    //视频封面在oss的存储路径
    public String coverMediaId;
    //缩略图路径
    public String thumbPath;
    //文件类型（扩展名）
    public String fileType;
    //错误信息
    public String errorMessage;
    //图片旋转角度
    public int rotation;
    //缩略图宽高
    public int width;
    public int height;
    //视频时长（秒）
    public long duration;
    //文件大小
    public long fileSize;
    public String conversationId;
    public int platform;
    public int conversationType;

    @Override
    public String toString() {
        // Only the paths and the error are printed; dimensions, sizes and conversation fields are
        // left out of the log line.
        return "localPath=" + localPath + "|ossPath=" + ossPath + "|thumbPath=" + thumbPath + "|errorMessage=" + errorMessage;
    }
}
