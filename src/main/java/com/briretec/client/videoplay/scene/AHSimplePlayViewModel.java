/*
 * Supplies the play URL for AHSimplePlayScene: the playUrl of the first URL-list entry. It returns
 * null when the info, URL model or list is absent, the list is empty, or that URL is empty, and
 * loadAndPlay then only logs.
 */
package com.briretec.client.videoplay.scene;

import android.text.TextUtils;

import com.briretec.client.videoplay.bean.AHVideoInfo;

/**
 * 简单的视频播放Scene对应 ViewModel。
 */
public class AHSimplePlayViewModel extends BaseVideoPlayViewModel<AHVideoInfo> {

    @Override
    String getPlayUrl2() {
        if (videoInfo != null && videoInfo.getShortVideoUrl() != null
                && videoInfo.getShortVideoUrl().getUrlList() != null
                && videoInfo.getShortVideoUrl().getUrlList().size() != 0
                && !TextUtils.isEmpty(videoInfo.getShortVideoUrl().getUrlList().get(0).getPlayUrl())) {
            return videoInfo.getShortVideoUrl().getUrlList().get(0).getPlayUrl();
        } else {
            return null;
        }
    }
}
