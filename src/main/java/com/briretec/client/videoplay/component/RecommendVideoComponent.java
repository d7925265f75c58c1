/*
 * Shows up to two recommended videos when playback ends, and opens one of them or a related-videos
 * list on click, sending a tracking event for each action. The constructor builds the
 * RecommendBarView and resets the shared subscribed flag to false. It also observes
 * SimpleVideoViewModel.errorVisible through RecommendVisibilityObserver, which decides when the
 * bar appears and mirrors that into subscribed. updateData stores the list that the click handlers
 * index into, so it must receive data before any video tap.
 */
package com.briretec.client.videoplay.component;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.videoplay.activity.VideoPlayActivity;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.component.view.RecommendBarView;
import com.briretec.client.videoplay.player.SimpleVideoViewModel;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频结束的推荐组件
 *
 */
public class RecommendVideoComponent implements ViewComponent<List<AHVideoOutData.VideoDTOSModel>>, RecommendBarView.RecommendBarListener {

    RecommendBarView videoView;
    private AHBaseActivity activity;

    //数据
    List<AHVideoOutData.VideoDTOSModel> videos;
    private final SimpleVideoViewModel viewModel;

    public RecommendVideoComponent(AHBaseActivity activity) {
        this.activity = activity;
        videoView = new RecommendBarView(activity);
        videoView.setListener(this);

        // Starts the shared subscribed flag at false. RecommendVisibilityObserver later toggles
        // it, and LiveVisibilityObserver hides the live notice whenever it is true.
        ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class).subscribed.setValue(false);

        viewModel = ViewModelProviders.of(activity).get(SimpleVideoViewModel.class);
        // The bar's visibility follows errorVisible changes, but the observer also checks
        // firstLoad and the stored list size.
        viewModel.errorVisible.observe(activity, new RecommendVisibilityObserver(this, activity));
    }

    //数据绑定
    public void updateData(List<AHVideoOutData.VideoDTOSModel> videoDTOSModel) {
        // Null or empty input is logged and ignored, so any earlier list and images stay in place.
        if(videoDTOSModel == null || videoDTOSModel.size() == 0){
            LogFacade.warn("RecommendComponentShortVideo", "updateData|videoDTOSModel is null");
            return;
        }
        this.videos = videoDTOSModel;
        //绑定到View上
        String cover1 = videos.get(0).getCoverUrl();
        // With a single video, cover2 stays null and the count tells the view how many covers are
        // real. For example, a list of size 1 gives bindImages(1, cover1, null).
        String cover2 = null;
        if (videoDTOSModel.size() > 1) {
            cover2 = videos.get(1).getCoverUrl();
        }
        videoView.bindImages(videos.size(), cover1, cover2);
    }

    @Override
    public View getView() {
        return videoView.getView();
    }

    @Override
    public void release() {
        videoView = null;
    }

    @Override
    public void onBarClicked() {
        Map<String,String> item = new HashMap<>();
        item.put("logkey", "more");
        UserTrack.trackEventWithProps("alihospital_app.videoplay.complete_recommend.more","live",item,true);
        AHVideoPlayViewModel videoPlayViewModel = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
        Bundle bundle = new Bundle();
        // The related list is keyed by the id of the video now playing, read from the shared
        // AHVideoPlayViewModel.
        bundle.putString("mediaId", videoPlayViewModel.videoId);
        PageJumpUtil.jumpToActivity(activity,"com.briretec.client.videoplay.activity.RelatedVideosActivity", bundle);
    }

    @Override
    public void onVideo1Clicked() {
        Map<String,String> item = new HashMap<>();
        item.put("user_id", AppInfoHelper.getAppKey());
        item.put("logkey", "clk");
        UserTrack.trackEventWithProps("alihospital_app.videoplay.complete_recommend.clk","live",item,true);
        // Reads index 0 of the list stored by updateData and starts the player with it converted
        // to AHVideoInfo.
        VideoPlayActivity.startWithVideo(activity, videos.get(0).convertToAHVideoInfo());
    }

    @Override
    public void onVideo2Clicked() {
        Map<String,String> item = new HashMap<>();
        item.put("user_id", AppInfoHelper.getAppKey());
        item.put("logkey", "clk");
        UserTrack.trackEventWithProps("alihospital_app.videoplay.complete_recommend.clk","live",item,true);
        // Index 1 exists only when updateData received at least two videos;
        // RecommendVisibilityObserver shows the bar only in that case.
        VideoPlayActivity.startWithVideo(activity, videos.get(1).convertToAHVideoInfo());
    }
}
