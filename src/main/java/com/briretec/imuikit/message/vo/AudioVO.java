/*
 * Mutable display state for an audio message. It holds the source url, object key and local path,
 * playback, upload and download progress, read markers, and speech-to-text conversion state. It
 * renders through AudioProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.AudioProvider;

public class AudioVO extends BaseMessageContentVO {
    public String url;
    public String objectKey;
    public String mid;  //roomKey 和msg_elem的mid，一样的
    public String localPath;
    public boolean isPlaying;
    public int duration;
    public int uploadProgress;
    public int downloadProgress;
    public boolean read;         // 音频是否已经读了
    public boolean firstUnread;  // 是否是第一个没有读的音频
    public int uploadStatus;  //0、上传中 1、上传成功 2、上传失败
    public int downloadStatus;  //0、下载中 1、下载成功 2、下载失败
    public String convertText;
    public static final int CONVERT_TEXT_STATE_IDEL = 0;
    public static final int CONVERT_TEXT_STATE_LOADING = 1;
    public static final int CONVERT_TEXT_STATE_SUCCESS = 2;
    public static final int CONVERT_TEXT_STATE_FAIL = 3;
    /**
     * Holds one of the CONVERT_TEXT_STATE constants above. A fresh instance starts at 0, which
     * equals CONVERT_TEXT_STATE_IDEL.
     */
    public int convertState;
    public long convertStartTime;

    public AudioVO(int duration) {
        this.duration = duration;
    }

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return AudioProvider.class;
    }
}
