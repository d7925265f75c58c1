/*
 * Activity-scoped view model for the video page. Each load method sends one request through
 * VideoRemoteBusiness with a callback that holds this view model, so results come back as LiveData
 * updates. loadCreatorInfo, loadVideoList, loadLiveInfo and loadRelatedVideos take their id from
 * the videoId field, which must be set before they are called. videoInfo and needUpdateInfo are
 * shared with AHVideoPlayScene and VideoChangeObserver, which use them to fill in a missing play
 * URL.
 */
package com.briretec.client.videoplay.scene;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.briretec.client.videoplay.bean.AHLiveInfo;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.bean.VideoInfo;
import com.briretec.client.videoplay.business.VideoRemoteBusiness;
import com.briretec.client.videoplay.callback.PageLoadCallback;
import com.briretec.client.videoplay.callback.SingleLiveData;

import java.util.List;

/**
 * 视频播放页面的 ViewModel，以 LiveData 的形式提供数据支持。
 */
public class AHVideoPlayViewModel extends BaseVideoPlayViewModel<AHVideoInfo> {

    /**
     * Uses the runtime class name, so a subclass gets its own name.
     */
    protected final String tag = getClass().getSimpleName();

    private final VideoRemoteBusiness repository = new VideoRemoteBusiness();

    /**
     * 标识符，用来确认是否需要重新请求数据。
     */
    public boolean needUpdateInfo = false;

    public MutableLiveData<VideoInfo.CreatorInfo> creatorInfo = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<Boolean> like = new MutableLiveData<>();
    public MutableLiveData<Boolean> subscribed = new MutableLiveData<>();
    public MutableLiveData<Boolean> showCreator = new MutableLiveData<>();
    public MutableLiveData<AHLiveInfo> liveInfo = new MutableLiveData<>();
    /**
     * 视频列表
     */
    public MutableLiveData<List<AHVideoOutData.VideoDTOSModel>> videoList = new SingleLiveData<>();
    public MutableLiveData<List<AHVideoOutData.VideoDTOSModel>> recommendVideoList = new MutableLiveData<>();
    /**
     * 播放数据
     */
    public MutableLiveData<AHVideoOutData.VideoDTOSModel> currentVideo = new MutableLiveData<>();

    public boolean firstLoad = false;

    public MutableLiveData<Boolean> followEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> collected = new MutableLiveData<>();

    /**
     * 这个 ViewModel 中，封装了查看视频的 VideoId
     */
    public String videoId;

    /**
     * Same rule as AHSimplePlayViewModel: the first URL-list entry's playUrl, or null when any
     * link in the chain is absent or the URL is empty.
     */
    @Override
    String getPlayUrl2() {
        if (videoInfo!=null && videoInfo.getShortVideoUrl()!=null
                && videoInfo.getShortVideoUrl().getUrlList()!=null
                && videoInfo.getShortVideoUrl().getUrlList().size()!=0
                && !TextUtils.isEmpty(videoInfo.getShortVideoUrl().getUrlList().get(0).getPlayUrl())) {
            return videoInfo.getShortVideoUrl().getUrlList().get(0).getPlayUrl();
        } else {
            return null;
        }
    }

    /***
     * 获取创作者信息。
     */
    public void loadCreatorInfo() {
        // VideoInfoCallback publishes creatorInfo and like from the reply.
        repository.getMediaInfo(videoId, new VideoInfoCallback(this));
    }

    /**
     * 加载视频列表
     *
     * @param page 页码
     * @param callback 加载结束后的回调
     */
    public void loadVideoList(int page, final PageLoadCallback callback) {
        // The page number passes straight through; callback may be null, in which case
        // VideoListCallback only updates videoList.
        repository.getRelatedVideos(videoId, page, new VideoListCallback(this, callback));
    }

    public void loadLiveInfo() {
        repository.getRecommendVideos(videoId, new RecommendVideosCallback(this));
    }

    /**
     * @param accountId
     */
    public void loadVideo(String accountId) {
        // Takes an account id instead of videoId, and LiveInfoCallback handles the reply.
        repository.getDoctorTop1LivePublished(accountId, new LiveInfoCallback(this));
    }

    /**
     * @param praiseId
     * @param liveAppointExtra
     */
    public void praise(String praiseId, String liveAppointExtra) {
        repository.remindLiveBegin(praiseId, liveAppointExtra, new SubscribeLiveCallback(this));
    }

    /**
     * @param doctorSpaceId
     * @param followSourceType
     */
    public void loadCreatorVideos(String doctorSpaceId, String followSourceType) {
        repository.followDoctor(doctorSpaceId, followSourceType, new FollowDoctorCallback(this));
    }

    /**
     * 加载视频信息
     *
     * @param vides
     */
    public void loadVideos(String[] vides) {
        // Each element is a video id; AHVideoPlayScene passes a single-element array, and
        // FetchVideoInfoCallback handles the reply.
        repository.queryVideoList(vides, new FetchVideoInfoCallback(this));
    }

    public void loadRelatedVideos() {
        repository.likeVideo(videoId, new LikeVideoCallback(this));
    }


}
