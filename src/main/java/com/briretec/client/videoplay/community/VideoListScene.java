/*
 * Full-screen vertical video list for the community feed, connecting the activity-scoped
 * VideoFeedViewModel to the recycler, the player and the status overlay. setupFeed stores the
 * launch values and chooses paging by page source and login state, and onCreate refreshes the
 * feed. The ViewModel's streams drive the screen: the initial video either starts a single-item
 * list or replaces the item at index 0, pending pages are de-duplicated and appended, and load
 * results switch the error and load-more states. Login is rechecked on each resume after the
 * first, and EventBus events rebind items, update follow state or close the page.
 */
package com.briretec.client.videoplay.community;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.track.UserTrack;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.client.videoplay.community.controller.CommunityLoadingScene;
import com.briretec.client.videoplay.community.controller.ToolBarScene;
import com.briretec.client.videoplay.community.event.OnJumpToGroupEvent;
import com.briretec.client.videoplay.community.event.OnPostsDelEvent;
import com.briretec.client.videoplay.community.event.OnPostsPublishEvent;
import com.briretec.client.videoplay.community.event.OnUserFollowChangedEvent;
import com.briretec.client.videoplay.community.feed.CommunityVideoListAdapter;
import com.briretec.client.videoplay.community.feed.CommunityVideoViewHolder;
import com.briretec.client.videoplay.community.feed.SceneVideoViewHolder;
import com.briretec.client.videoplay.player.PreVideoCacheLoader;
import com.briretec.community.broadcast.CommentLocalReceiver;
import com.briretec.community.dialog.CommentListFragmentDialog;
import com.briretec.scene.BaseVideoListScene;
import com.briretec.scene.recycle.VideoListAdapter;
import com.taobao.diandian.util.LogFacade;
import com.uc.havana.AccountSDKAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class VideoListScene extends BaseVideoListScene<VideoFeedModel.VideoFeedItem, CommunityVideoViewHolder> {
    /**
     * Static, so shared by every instance; a jump-to-group event clears it, and onDestroy sets it
     * back to true.
     */
    public static boolean isActive  = true;
    private final String logTag = VideoListScene.class.getSimpleName();
    private VideoFeedModel.VideoFeedItem playingItem;

    /**
     * Starts true so the first onResume is skipped; later resumes recheck login.
     */
    private boolean skipNextResume = true;
    /**
     * Guards the single videodetail exposure shared by the success report in onVideoReceived and
     * the failure report in onLoadResult, so only the first outcome is sent.
     */
    private boolean hasReportedResult  = false;
    /**
     * Set by refreshLoginState when the login state differs from isLoggedIn, and consumed in
     * onResume.
     */
    private boolean loginChanged = false;
    private final ToolBarScene feedLayer;
    private final CommunityLoadingScene statusController;
    /**
     * Set when a load fails and the current video is paused; the next valid initial video clears
     * it and resumes playback.
     */
    private boolean hasLoadError = false;
    private CommentLocalReceiver commentReceiver;
    CommentListFragmentDialog commentDialog;


    private final VideoFeedViewModel viewModel;
    /**
     * Last observed login state, which refreshLoginState compares against.
     */
    private boolean isLoggedIn;

    public VideoListScene(AHBaseActivity activity, int activityId) {
        super(activity, activityId);
        getView().setBackgroundColor(Color.BLACK);
        registerLifecycle(activity);
        isLoggedIn = isUserLoggedIn();
        viewModel = ViewModelProviders.of(activity).get(VideoFeedViewModel.class);
        feedLayer = new ToolBarScene(activity);
        registerComponent(IAHBaseScene.LayerEnum.LAYER3, feedLayer);
        statusController = new CommunityLoadingScene(activity, recyclerView);
        // viewModel and statusController must already be assigned, because the observers
        // registered here call into both.
        this.bindViewModel();
        // The list stays hidden until setSingleVideo or setVideoList makes it visible, leaving
        // only the status overlay in view.
        recyclerView.setVisibility(View.GONE);
        // Retry runs through onDataChanged, which repeats the detail request.
        statusController.setRetryListener(this::onRetryClick);
        // Pairs with the unregister in onDestroy; the onEventMainThread methods receive the posted
        // events.
        EventBus.getDefault().register(this);
    }

    private void onRetryClick(View view){
        this.onDataChanged();
    }



    public void setupFeed(
            String contentId,
            VideoFeedModel.VideoFeedItem videoInfo,
            String pageSource,
            String draft,
            String topicId,
            String sourceHomeUserId,
            String backAtSameUserHomeJump){

        viewModel.contentId = contentId;
        viewModel.pageSource = pageSource;
        viewModel.draft = draft;
        viewModel.topicId = topicId;
        viewModel.sourceHomeUserId = sourceHomeUserId;
        viewModel.backAtSameUserHomeJump = backAtSameUserHomeJump;
        // playingItem is the fake item from the activity, or null; while it is non-null,
        // showLoading never shows the loading state.
        this.playingItem = videoInfo;
        if(videoInfo != null){
            // Posting the item routes it through onVideoReceived, which makes it the single list
            // item when the list is still empty.
            viewModel.initialVideo.setValue(videoInfo);
            // The event tracker reports this flag as its pre-URL value.
            viewModel.hasInitialVideo = true;
        }else{
            viewModel.hasInitialVideo = false;
        }

        // Only the topic and feed sources page, and for them login decides whether load more stays
        // on.
        if(isFeedSource(pageSource)){
            viewModel.canLoadMore = true;
            this.refreshLoginState();
            return;
        }

        // Every other source, profile included, turns load more off.
        recyclerView.setLoadMoreEnabled(false);
        viewModel.canLoadMore = false;
    }


    private boolean isFeedSource(String source){
        return  "topic".equals(source) || "feed".equals(source);
    }

    private boolean isUserLoggedIn(){
        try{
            // Any exception from the account SDK counts as logged out.
            return AccountSDKAPI.isLogin(activity);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private void refreshLoginState(){
        boolean loggedIn = isUserLoggedIn();
        if(loggedIn != this.isLoggedIn){
            this.loginChanged = true;
            isLoggedIn = loggedIn;
        }

        // Logged in: paging stays available and the current load-more round is marked complete.
        if(loggedIn){
            showMessage("没有更多视频了");
            recyclerView.loadMoreComplete();
            viewModel.canLoadMore = true;
            return;
        }

        // Logged out: the list is marked as having no more items, and canLoadMore turns false for
        // the next refresh.
        showMessage("登录后推荐更多视频");
        recyclerView.setNoMore(true);
        viewModel.canLoadMore = false;
    }


    private boolean hasPlayingVideo(){
        return this.playingItem != null;
    }



    private void bindViewModel() {
        VideoListScene scene = this;
        // Each observer is tied to the activity's lifecycle, so LiveData removes it when the
        // activity is destroyed.
        viewModel.loading.observe(activity, loading -> scene.showLoading(loading));
        viewModel.initialVideo.observe(activity, videoItem -> scene.onVideoReceived(videoItem));
        viewModel.pendingVideos.observe(activity, videoItems -> scene.appendVideos(videoItems));
        viewModel.finishMessage.observe(activity, msg -> scene.showMessageAndFinish(msg));
        viewModel.loadResult.observe(activity, result -> scene.onLoadResult(result));
        viewModel.hasMoreData.observe(activity, enabled -> scene.onHasMoreChanged(enabled));
        this.recyclerView.addOnItemTouchListener(new VideoTouchListener(scene));
        // The receiver is unregistered in onDestroy.
        commentReceiver = CommentLocalReceiver.register(activity, new CommentEventDispatcher(this));
    }

    private void showLoading(Boolean loading){
        // Only showing is suppressed. For example, loading=true with a fake item present is
        // ignored, but loading=false still reaches the status controller.
        if(this.hasPlayingVideo() && loading){
            LogFacade.info(logTag, "show loading,but has video playing.");
            return;
        }
        statusController.setLoadingState(loading);
    }

    private void showMessageAndFinish(String message){
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    private void onLoadResult(Pair<Boolean, String> result){
        // Success results need no action here, since list content arrives through initialVideo and
        // pendingVideos.
        if(!result.first){
            String msg = TextUtils.isEmpty(result.second) ? "网络请求错误" : result.second;
            // Pausing and flagging the error lets onVideoReceived resume the same holder once a
            // later load succeeds.
            stopCurrentVideo();
            hasLoadError = true;
            statusController.showErrorText(msg);

            //埋点，只上报一次
            if(!hasReportedResult){
                hasReportedResult = true;
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "1");
                params.put("contentid", viewModel.contentId);
                UserTrack.trackCustomExposure("alihospital_app.videodetail.0.0", "socialtab", params);
            }
        }
    }

    /**
     * True turns paging back on after it was switched off; false marks the list as ended.
     */
    private void onHasMoreChanged(Boolean hasMore){
        if(hasMore){
            recyclerView.setLoadMoreEnabled(true);
        }else{
            LogFacade.warn(logTag, "no more data");
            recyclerView.setNoMore(true);
        }
    }

    private void stopCurrentVideo(){
        // Only community holders expose a videoView; other holder types are left untouched.
        if(this.getCurrentViewHolder() instanceof CommunityVideoViewHolder){
            ((CommunityVideoViewHolder)this.getCurrentViewHolder()).videoView.pausePlayback();
        }
    }


    private void restoreCurrentVideo(){
        if(this.getCurrentViewHolder() instanceof CommunityVideoViewHolder){
            ((CommunityVideoViewHolder)this.getCurrentViewHolder()).videoView.resumePlayback(false);
        }
    }


    private void onVideoReceived(VideoFeedModel.VideoFeedItem videoItem){
        // With no adapter yet, the item is dropped.
        if(this.adapter == null){
            return;
        }

        // Requires a videoItemVO with at least one Videos entry whose first URL is non-empty.
        if(!isValidVideo(videoItem)){
            return;
        }

        //非伪数据，上报埋点
        if(!videoItem.isFake && !this.hasReportedResult){
            this.hasReportedResult = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("result", "0");
            CommunityVideoViewHolder.fillTrackParams(params, videoItem, viewModel);
            UserTrack.trackCustomExposure("alihospital_app.videodetail.0.0", "socialtab", params);
        }

        List<VideoFeedModel.VideoFeedItem> videos = this.adapter.getItems();
        // On an empty list the item becomes the only entry and the list is shown. Otherwise index
        // 0 is replaced in place; for example, [fake, A, B] becomes [detail, A, B], with fake's
        // ids and URL copied into detail.
        if(videos.size() == 0){
            this.setSingleVideo(videoItem);
        }else{
            VideoFeedModel.VideoFeedItem pseudoItem = videos.remove(0);
            this.copyVideoInfo(pseudoItem, videoItem);
            videos.add(0, videoItem);
            // Only the current holder is rebound; the adapter is not notified of the swap.
            RecyclerView.ViewHolder holder = getCurrentViewHolder();
            if(holder instanceof SceneVideoViewHolder){
                ((SceneVideoViewHolder) holder).bind(videoItem);
            }
        }
        // A valid item after a failed load resumes the paused video.
        if(this.hasLoadError){
            hasLoadError = false;
            this.restoreCurrentVideo();
        }
    }

    /**
     * Keeps the old item's extra, recoId, contentId and first URL on the new item, so tracking ids
     * and the playing URL stay as launched. Both items need at least one Videos entry;
     * isValidVideo checks the new one, but not the old one.
     */
    private void copyVideoInfo(VideoFeedModel.VideoFeedItem old, VideoFeedModel.VideoFeedItem newItem){
        //recoId需要用伪数据的
        newItem.setExtra(old.getExtra());
        newItem.setRecoId(old.getRecoId());
        newItem.getVideoItemVO().setContentId(old.getVideoItemVO().getContentId());
        newItem.getVideoItemVO().getVideos().get(0).setUrl(
                old.getVideoItemVO().getVideos().get(0).getUrl());
    }

    private boolean isValidVideo(VideoFeedModel.VideoFeedItem video){
        return video.getVideoItemVO() != null && video.getVideoItemVO().getVideos() != null
                && video.getVideoItemVO().getVideos().size() > 0 && !TextUtils.isEmpty(video.getVideoItemVO().getVideos().get(0).getUrl());
    }


    @Override
    protected VideoListAdapter<VideoFeedModel.VideoFeedItem, CommunityVideoViewHolder> createAdapter() {
        return new CommunityVideoListAdapter(this.activity, new CommentOpenListener(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Requests the content detail with the current canLoadMore flag.
        viewModel.refresh();
    }

    @Override public void onResume() {
        super.onResume();
        // 首次 onResume 不处理
        if(skipNextResume){
            // Flips the flag to false, so this branch runs only once.
            skipNextResume = !skipNextResume;
            return;
        }

        // Rechecks login on return to the page; this also resets canLoadMore and the load-more
        // footer from the login state.
        this.refreshLoginState();

        if(loginChanged){
            loginChanged = false;
            // A login change reloads the feed and, when a comment dialog exists, its comments.
            viewModel.refresh();

            if (commentDialog != null) {
                commentDialog.refresh();
            }
        }

    }

    @Override public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDataChanged(){
        viewModel.refresh();
    }

    @Override
    protected void onLoadMore(){
        // Profile pages never page further; the call only switches load more off.
        if("profile".equals(viewModel.pageSource)){
            recyclerView.setLoadMoreEnabled(false);
            return;
        }
        viewModel.loadMore();
    }


    @Override
    public void setSingleVideo(VideoFeedModel.VideoFeedItem videoInfo) {
        this.recyclerView.setVisibility(View.VISIBLE);
        super.setSingleVideo(videoInfo);
    }


    private void appendVideos(List<VideoFeedModel.VideoFeedItem> data){
        // Filters the incoming page against items already shown and items earlier in the same page
        // (using equals), and drops null items and items without a URL. For example, [A, B, A]
        // with A already shown adds only B.
        List<VideoFeedModel.VideoFeedItem> addedData = new ArrayList<>();
        List<VideoFeedModel.VideoFeedItem> currentData = this.adapter.getItems();
        for (VideoFeedModel.VideoFeedItem item : data) {
            if(item == null || item.getVideoUrl() == null || currentData.contains(item)
                    || addedData.contains(item)){
                LogFacade.info(logTag, "this video already added to the feed, url = " + (item == null ? null : item.getVideoUrl()));
                continue;
            }

            addedData.add(item);
        }
        // When everything is filtered out, setVideoList is skipped, so its loadMoreComplete and
        // visibility change do not run.
        if (addedData.size() > 0) {
            this.setVideoList(addedData);
        }
    }

    @Override protected void updateActiveViewHolder( final int position )
    {
        super.updateActiveViewHolder( position );
        // Moving forward cancels the preload of the item just before; for example, moving to 3
        // cancels item 2.
        if( position > 0 )
        {
            PreVideoCacheLoader.getInstance().cancelPreload( getVideoInfo( position - 1 ).getVideoUrl() );
        }
    }

    @Override public void setVideoList( final List< VideoFeedModel.VideoFeedItem > videoList )
    {
        recyclerView.setVisibility( View.VISIBLE );
        recyclerView.loadMoreComplete();
        LogFacade.warn( logTag, "add data, data size = " + videoList.size() );
        // The size is read before the append, so it reflects the list before this page.
        int size = this.adapter.getItems().size();
        super.setVideoList( videoList );
        // A one-item list means only the initial video was present, so the first appended page
        // calls preparePlayerDelayed for index 1 with a 500 ms delay.
        if( size == 1 && videoList.size() > 0 )
        {
            preparePlayerDelayed(1, 500L);
        }
    }

    @Override
    public void playVideo(int position) {
        // This override does not call the base method; it only starts caching the item's URL under
        // the community tag and logs out-of-range positions.
        if(position >= 0 && position < this.adapter.getItems().size()){
            VideoFeedModel.VideoFeedItem current = this.adapter.getItems().get(position);
            //预加载视频
            PreVideoCacheLoader.getInstance().preloadVideo(current.getVideoUrl(), "community");
        }else{
            LogFacade.info(this.logTag, "this position has no data,.( position = " + position + " ,data size = " + this.adapter.getItems().size() + ")");
        }
    }


    /**
     * Rebinds every item except the current one, e.g. position 3 of 6 notifies 0..2 and 4..5; the
     * current holder only hides its group guide.
     */
    public void onEventMainThread(OnJumpToGroupEvent event) {
        // Cleared here and restored to true only in onDestroy.
        isActive = false;
        if (this.adapter != null) {
            try {
                RecyclerView.ViewHolder holder = getCurrentViewHolder();
                if (holder instanceof SceneVideoViewHolder) {
                    SceneVideoViewHolder videoViewHolder = (SceneVideoViewHolder)holder;
                    int position = holder.getLayoutPosition();
                    if (position > 0) {
                        adapter.notifyItemRangeChanged(0, position);
                    }

                    if (position < (adapter.getItemCount() - 1)) {
                        int itemCount = adapter.getItemCount() - 1 - position;
                        adapter.notifyItemRangeChanged(position + 1, itemCount);
                    }
                    videoViewHolder.hideGroupGuide();
                }
            } catch (Exception e) {
                // Any failure in the partial rebind falls back to a full data-set refresh.
                adapter.notifyDataSetChanged();
            }

            return;
        }
    }

    public void onEventMainThread(OnPostsDelEvent event) {
        // Any post-deleted event closes the page; its content is not checked.
        if (activity != null) {
            activity.finish();
        }
    }

    public void onEventMainThread(OnPostsPublishEvent event) {
        // Only a successful publish of the content shown here closes the page.
        if (event.isSuccess() && viewModel != null && TextUtils.equals(viewModel.contentId, event.getContentId())) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void onEventMainThread(OnUserFollowChangedEvent event) {
        if (!TextUtils.isEmpty(event.memberId) && adapter != null) {
            for (VideoFeedModel.VideoFeedItem item : adapter.getItems()) {
                if (item != null && item.getVideoItemVO() != null
                        && item.getVideoItemVO().getAuthor() != null && item.getVideoItemVO().getFollowed() != null) {
                    // Updates the follow status in place on every item by the same author; no
                    // adapter notification is made here.
                    if (TextUtils.equals(item.getVideoItemVO().getAuthor().getMemberId(), event.memberId)) {
                        item.getVideoItemVO().getFollowed().setFollowStatus(event.followStatus);
                    }
                }
            }
        }
    }

    @Override public void onDestroy()
    {
        // Teardown mirrors the constructor: it unregisters the receiver and EventBus, releases the
        // comment dialog's presenter and restores the static isActive before the base class is
        // destroyed.
        if (commentReceiver != null) {
            commentReceiver.unregister(activity);
        }
        if (commentDialog != null) {
            commentDialog.clearPresenter();
            commentDialog = null;
        }

        isActive = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
