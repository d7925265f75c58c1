/*
 * Scene for the video page, which can start playback either before or after the video's URL is
 * known. playVideoInfo plays at once when the info already carries a URL. Otherwise it sets
 * needUpdateInfo and requests the video by id, and when currentVideo changes, VideoChangeObserver
 * fills in the URL and calls loadAndPlay.
 */
package com.briretec.client.videoplay.scene;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.bean.ShortVideoUrlModel;
import com.briretec.player.ui.AbsVideoView;
import com.taobao.diandian.util.LogFacade;

/**
 * 视频播放页面的Scene对象
 */
public class AHVideoPlayScene extends BaseVideoPlayScene {

    private boolean hasPlayUrl = false;

    @Override
    public void playVideo(Object videoInfo) {
        // Any argument that is not an AHVideoInfo throws ClassCastException.
        playVideoInfo((AHVideoInfo) videoInfo);
    }

    @Override
    protected BaseVideoPlayViewModel createViewModel() {
        return createVideoPlayViewModel();
    }

    protected AHVideoPlayViewModel createVideoPlayViewModel() {
        return ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
    }

    public AHVideoPlayScene(AHBaseActivity activity) {
        super(activity);
        registerLifecycle(activity);
        /**
         * 监听当前播放的视频model
         */
        ((AHVideoPlayViewModel) viewModel).currentVideo.observe(activity,new VideoChangeObserver(this));

        getPlayerView().setBackgroundColor(activity.getResources().getColor(R.color.color_111111));
    }

    /**
     * 播放地址存在时直接播放，不存在时先请求视频信息，再播放。
     * @param videoInfo
     */
    public void playVideoInfo(AHVideoInfo videoInfo) {
        // Set first so that loadAndPlay in the URL branch reads this info through getPlayUrl2.
        // videoInfo must be non-null, because the next line dereferences it.
        this.setVideoInfo(videoInfo);
        ShortVideoUrlModel urlModel = videoInfo.getShortVideoUrl();
        if (urlModel != null && urlModel.getUrlList() != null
                && urlModel.getUrlList().size() != 0
                && !TextUtils.isEmpty(urlModel.getUrlList().get(0).getPlayUrl())) {
            // Set before playback starts; even when a URL is present, the video is still requested
            // by id below.
            hasPlayUrl = true;
            // 如果有url，则loadAndPlay
            this.loadAndPlay();
            ((AHVideoPlayViewModel) viewModel).loadVideos(new String[]{videoInfo.getShortVideoId()});
        } else {
            ((AHVideoPlayViewModel) viewModel).needUpdateInfo = true;
            ((AHVideoPlayViewModel) viewModel).loadVideos(new String[]{videoInfo.getShortVideoId()});
            // Only this method sets the flag, so isPlayUrlReady reports whether the last info
            // passed in carried a URL.
            hasPlayUrl = false;
            LogFacade.info(TAG, "needUpdateVideoInfo");
        }
    }

    public String getCleanVideoUrl() {
        AbsVideoView view = getPlayerView();
        if (view == null) {
            return null;
        }
        return view.getOriginCleanVideoUrl();
    }

    public boolean isPlayUrlReady() {
        return hasPlayUrl;
    }

}
