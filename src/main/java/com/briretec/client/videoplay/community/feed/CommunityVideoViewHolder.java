/*
 * Adds tracking to the scene video holder. On bind it rebuilds a parameter map for the item,
 * copies it into an event tracker tied to the activity lifecycle, and hands that tracker to the
 * video view as its playback callback. Focus changes log an exposure with the row position and
 * switch the tracker and callback on or off.
 */
package com.briretec.client.videoplay.community.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.track.UserTrack;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.client.videoplay.community.CommunityVideoEventTracker;
import com.briretec.client.videoplay.community.VideoFeedViewModel;
import com.briretec.player.util.PlayerUtils;
import com.taobao.selvodor.base.BaseActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class CommunityVideoViewHolder extends SceneVideoViewHolder<VideoFeedModel.VideoFeedItem>{
  private Map<String, String> trackParams = new HashMap<>();
  private CommunityVideoEventTracker eventTracker;

  /**
   * The tracker is created and registered as a lifecycle observer only when the view's context is
   * a BaseActivity.
   */
  public CommunityVideoViewHolder(@NonNull View view) {
    super(view);

    Context context = view.getContext();
    if (context instanceof BaseActivity) {
      BaseActivity activity = (BaseActivity) context;

      eventTracker = new CommunityVideoEventTracker(activity);
      activity.getLifecycle().addObserver(eventTracker);
    }
  }

  @Override
  public void bind(VideoFeedModel.VideoFeedItem item) {
    if (!item.isFake) {
      // 更新最新一个埋点参数
      trackParams.clear();
      fillTrackParams(trackParams, item, getFeedViewModel());

      // 更新当前的埋点参数给ACTION事件以及播放事件，如果是FAKE，则拿上一次的参数
      eventTracker.extraParams.clear();
      eventTracker.extraParams.putAll(trackParams);
    }

    // These keys are written for every item, fake ones included. A fake item therefore keeps the
    // previous item's other parameters but shows its own content id, and its own extra and reco_id
    // when those are non-empty.
    trackParams.put("contentid", item.getVideoItemVO().getContentId());
    if (!TextUtils.isEmpty(item.getExtra())) {
      trackParams.put("extra", item.getExtra());
    }

    if (!TextUtils.isEmpty(item.getRecoId())) {
      trackParams.put("reco_id", item.getRecoId());
    }

    // Params are filled before super.bind, so modules that query getTrackParams while binding
    // see this item's values.
    super.bind(item);

    videoView.setVideoAllCallBack(eventTracker);
  }

  /**
   * Static so other code can build the same map. A null feed model, video item, author or video
   * each just skips its keys, while extra and reco_id are put even when null.
   */
  public static void fillTrackParams(Map<String, String> params, VideoFeedModel.VideoFeedItem item, VideoFeedViewModel feedViewModel) {
    if (feedViewModel != null) {
      params.put("session", feedViewModel.liveSession);
    }

    if (item.getVideoItemVO() != null) {
      params.put("contentid", item.getVideoItemVO().getContentId());
      params.put("topicid", item.getVideoItemVO().getTopicId());
      VideoFeedModel.Author author = item.getVideoItemVO().getAuthor();
      if (author != null) {
        params.put("userid", author.getMemberId());
        params.put("usertype", author.getUserType());
      }
    }

    String videoUrl = item.getVideoUrl();
    if (!TextUtils.isEmpty(videoUrl)) {
      // The URL is decoded before detecting the stream type; an empty result adds no streamType
      // key.
      String streamType = PlayerUtils.getStreamType(URLDecoder.decode(videoUrl));
      if (!TextUtils.isEmpty(streamType)) {
        params.put("streamType", streamType);
      }
    }

    params.put("extra", item.getExtra());
    params.put("reco_id", item.getRecoId());

    params.put("videotime", String.valueOf(item.getDuration()));

    if (item.getVideo() != null) {
      params.put("video_id", item.getVideo().getMediaId());
    }
  }

  /**
   * Returns the activity-scoped view model, shared by every holder in that activity, or null when
   * the context is not a FragmentActivity.
   */
  private VideoFeedViewModel getFeedViewModel() {
    Context context = itemView.getContext();
    if (context instanceof FragmentActivity) {
      VideoFeedViewModel model = ViewModelProviders.of((FragmentActivity) context).get(VideoFeedViewModel.class);
      return model;
    }

    return null;
  }

  @Override
  public Map<String, String> getTrackParams() {
    // Returns the live map, so later binds change what callers holding it see.
    return trackParams;
  }

  @Override
  public void onFocusChanged(boolean focused) {
    super.onFocusChanged(focused);

    if (focused) {
      HashMap<String, String> map = new HashMap<>();
      // Position is one-based: layout position 0 is logged as "1". Item parameters are merged
      // last, so they override any matching fixed key.
      map.put("position", String.valueOf(getLayoutPosition() + 1));
      map.put("result", "0");
      map.put("start_time", "0");
      map.putAll(trackParams);

      UserTrack.trackCustomExposure("alihospital_app.videodetail.video.0", "socialtab", map);

      eventTracker.setTrackingState(true, getLayoutPosition());
      videoView.setVideoAllCallBack(eventTracker);
    } else {
      eventTracker.setTrackingState(false, getLayoutPosition());
      videoView.setVideoAllCallBack(null);
    }
  }
}
