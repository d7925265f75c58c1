/*
 * Adapts one viewer media entry to two video interfaces. create copies url, width, height and
 * cover from a MediaViewerDTO.MediaInfo, and the getters map the second interface's names onto the
 * inherited path, width and height.
 */
package com.briretec.imuikit.data;

import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.video.framework.model.data.VideoInfo2;

/**
 * 图片视频浏览页中的一个视频; the viewer's video page (YiLuVideoViewHolder) plays it as a video list
 * item.
 */
public class VideoMediaData extends VideoInfo2 implements com.briretec.scene.VideoInfo2 {
    //封面地址
    public String coverUrl;

    /**
     * mediaInfo must not be null; its fields are copied as given, without checks.
     */
    public static VideoMediaData create(MediaViewerDTO.MediaInfo mediaInfo) {
        VideoMediaData data = new VideoMediaData();
        data.setPath(mediaInfo.url);
        data.setWidth(mediaInfo.width);
        data.setHeight(mediaInfo.height);
        data.coverUrl = mediaInfo.coverUrl;
        return data;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Reads getPath() on each call, so a later setPath changes the URL returned.
     */
    @Override
    public String getVideoUrl() {
        return getPath();
    }

    @Override
    public int getVideoWidth() {
        return getWidth();
    }

    @Override
    public int getVideoHeight() {
        return getHeight();
    }
}
