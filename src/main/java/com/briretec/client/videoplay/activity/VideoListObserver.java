/*
 * Forwards each related-video list delivered by the view model to the activity's list component;
 * onChanged casts the untyped value, and showVideos receives it unchanged, including null.
 */
package com.briretec.client.videoplay.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.bean.AHVideoOutData;

import java.util.List;

class VideoListObserver implements Observer {
    final RelatedVideosActivity activity;

    VideoListObserver(RelatedVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onVideoListChanged((List<AHVideoOutData.VideoDTOSModel>) o);
    }

    public void onVideoListChanged(@Nullable List<AHVideoOutData.VideoDTOSModel> videoInfos) {
        activity.relatedVideosComponent.showVideos(videoInfos);
    }

}
