/*
 * Message content for a video. It holds thumbnail and video urls and keys, width and height, type,
 * file size and duration kept as strings, local path and upload state. It renders through
 * VideoIMProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.VideoIMProvider;

public class VideoVO extends BaseMessageContentVO {

    public String thumbUrl;
    public String url;

    public int width;
    public int height;

    public String objectKey;
    public String thumbKey;
    public String type;
    public String size;
    public String duration;
    public String localPath;

    public int uploadProgress;
    public int uploadStatus;  //0、上传中 1、上传成功 2、上传失败

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return VideoIMProvider.class;
    }
}
