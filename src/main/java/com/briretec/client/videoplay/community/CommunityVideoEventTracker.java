/*
 * Supplies the community video feed's page identity and per-video values to the base video event
 * tracker, and sends its heartbeat events. Session, page source and the initial-video flag come
 * from the activity-scoped VideoFeedViewModel, which VideoListScene fills through setupFeed.
 * Stream type and media id come from the public extraParams map.
 */
package com.briretec.client.videoplay.community;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.track.UserTrack;
import com.briretec.videotracker.VideoFeedEventTracker;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class CommunityVideoEventTracker extends VideoFeedEventTracker {

    private VideoFeedViewModel viewModel = null;
    //用于spm上报
    public HashMap<String, String> extraParams = new HashMap<>();

    public CommunityVideoEventTracker(BaseActivity activity) {
        super(activity);
        // The same activity and class yield the same ViewModel instance that VideoListScene
        // writes, so these getters see its values.
        viewModel = ViewModelProviders.of(activity).get(VideoFeedViewModel.class);
    }

    @Override
    public String getLiveSession() {
        return viewModel.liveSession;
    }

    @Override
    public String getPageSource() {
        return viewModel.pageSource;
    }

    @Override
    public String getPageName() {
        return "SocialTab";
    }

    @Override
    public Boolean getPreUrl() {
        // Null until setupFeed runs; after that it is true only when the activity built a fake
        // item from a usable pre-play URL.
        return viewModel.hasInitialVideo;
    }

    @Override
    public String getBizType() {
        return "briretec_alidoc_mix_online";
    }

    @Override
    public String getCurrentStreamType() {
        return extraParams.get("streamType");
    }

    @Override
    public String getMediaId() {
        return extraParams.get("video_id");
    }

    @Override
    public void uploadEvent(Map<String, String> params){
        // The fixed spm and logkey entries are put after extraParams, so they override any entries
        // in it that share their keys.
        params.putAll(extraParams);
        params.put("spmb", "videodetail");
        params.put("spmc", "play");
        params.put("spmd", "heartbeat");
        params.put("logkey", "heartbeat");
        params.put("ev_ct", "socialtab");
        params.put("spm-cnt", "alihospital_app.videodetail.play.heartbeat");
        UserTrack.trackCustomEventDefault("videodetail", "", "", "", params);
    }

}
