/*
 * Activity-scoped state for the community video feed: the launch parameters set by VideoListScene,
 * the paging counters, and the LiveData streams the scene observes. loadFeed fetches the detail of
 * one content item, and loadPage fetches a page of recommendations. Each goes through
 * VideoFeedBusiness with a callback that holds this model. refresh and loadMore are the entry
 * points the scene calls.
 */
package com.briretec.client.videoplay.community;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briretec.client.uitils.ValueProvider;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.client.videoplay.callback.SingleLiveData;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VideoFeedViewModel extends ViewModel {
    /**
     * A random id per ViewModel instance, sent with recommendation requests and returned by the
     * event tracker as the live session.
     */
    public String liveSession = UUID.randomUUID().toString();
    private final int pageSize = 10;
    public int pageIndex = 0;
    public boolean canLoadMore = true;

    final private VideoFeedBusiness repository = new VideoFeedBusiness();

    public String contentId;
    public String pageSource;
    public String draft;
    public String topicId;
    public String sourceHomeUserId;
    public String backAtSameUserHomeJump;
    //是否接受更多数据
    public final SingleLiveData<Boolean> hasMoreData = new SingleLiveData<>();
    //加载状态
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    //初始视频
    public final SingleLiveData<VideoFeedModel.VideoFeedItem> initialVideo = new SingleLiveData<>();
    //等待展示的数据
    public final SingleLiveData<List<VideoFeedModel.VideoFeedItem>> pendingVideos = new SingleLiveData<>();
    //返回数据
    public final SingleLiveData<Pair<Boolean, String>> loadResult  = new SingleLiveData<>();
    //结束消息
    public final SingleLiveData<String> finishMessage = new SingleLiveData<>();
    //是否有初始化视频
    public Boolean hasInitialVideo = null;

    private List<VideoFeedModel.VideoFeedItem> feedItems = new ArrayList<>();


    public VideoFeedViewModel() {
    }


    /**
     * 加载初始视频
     */
    public void loadFeed(String contentId, boolean nextPageable){
        loading.setValue(true);
        // loading turns true before the request is sent; RefreshFeedCallback gets this model and
        // the paging flag.
        repository.requestContentDetail(contentId, this.draft, new RefreshFeedCallback(this, nextPageable));
    }

    private String getRecType(){
        // The literal-first equals lets a null pageSource fall through to the feed type.
        if("topic".equals(pageSource)) {
            return "VIDEO_TOPIC_REC";
        }else {
            return "VIDEO_FEED_REC";
        }
    }


    public void loadPage(int pageIndex) {
        // The previous index is handed to FeedListCallback while the field already holds the
        // requested one; for example, loadMore at index 2 requests page 3 with lastPageIndex 2.
        int lastPageIndex = this.pageIndex;
        this.pageIndex = pageIndex;
        repository.requestRecommendVideos(pageIndex, pageSize, contentId, topicId, liveSession, ValueProvider.getSecondValue(),  ValueProvider.getFirstValue(),  ValueProvider.getFourthValue(), ValueProvider.getThirdValue(), getRecType(), new FeedListCallback(this, lastPageIndex));
    }


    public void refresh(){
        // canLoadMore, which the scene sets from page source and login, is passed as the detail
        // request's nextPageable flag.
        loadFeed(contentId, canLoadMore);
    }

    public void loadMore(){
        LogFacade.info("community-zk", "loadMore = " + (pageIndex + 1));
        loadPage(pageIndex + 1);
    }


}
