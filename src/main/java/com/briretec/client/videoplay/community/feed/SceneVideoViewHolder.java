/*
 * Generic video row holder that owns the player, its controller overlay and a list of feed
 * modules. Construction wires the controller into the video view, and addModules attaches module
 * views to the controller. bind sets up the player only when the URL changes and then binds every
 * module; focus changes start or detach playback before being forwarded to modules. Comment
 * events, touch checks and guide hiding are passed to a VideoFeedItemView module if one exists.
 */
package com.briretec.client.videoplay.community.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.community.controller.CommunityVideoControllerView;
import com.briretec.client.videoplay.community.event.ICommentEvent;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.scene.VideoInfo2;
import com.briretec.scene.recycle.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneVideoViewHolder<ITEM extends VideoInfo2>
    extends VideoViewHolder<ITEM, CommunityVideoControllerView> implements TrackParamsProvider {

  protected ConstraintLayout container;
  ArrayList<FeedModule<ITEM>> modules = new ArrayList<>();

  public SceneVideoViewHolder(@NonNull View itemView) {
    super(itemView);

    container = itemView.findViewById(R.id.container);
    controllerView = new CommunityVideoControllerView(itemView.getContext());
    videoView = itemView.findViewById(R.id.video_view);
    videoView.setController(controllerView);

    controllerView.setSeekBarTouchListener(new ModuleSeekListener(this));

  }

  protected void addModules(List<FeedModule<ITEM>> modules) {
    this.modules.addAll(modules);
    attachModules();
  }

  /**
   * Each module receives this holder as its parameter provider, so it sees any subclass's
   * getTrackParams. Views not already in the container are laid full size into the controller's
   * custom area.
   */
  protected void attachModules() {
    for (FeedModule<ITEM> module : modules) {
      module.bindTrackParams(this);

      if (!module.isAttachedTo(container)) {
        controllerView.addCustomView(module.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }
    }
  }

  @Override
  public void bind(ITEM item) {

    String videoUrl = item.getVideoUrl();
    // Rebinding the same URL leaves the player untouched so playback continues; a new URL starts
    // muted, looping and with controls shown.
    if (videoView.getOriginVideoUrl() == null || !videoView.getOriginVideoUrl().equals(videoUrl)) {
      PlayerConfig2 config = videoView.getConfig();
      config.setMuted(true);
      config.setShowControls(true);
      config.setLooping(true);
      videoView.setUp(videoUrl);
      videoView.setVideoWH(item.getVideoWidth(), item.getVideoHeight());
      controllerView.setVideoSize(item.getVideoWidth(), item.getVideoHeight());
      controllerView.setCover(item.getCoverUrl());
    }

    for (FeedModule<ITEM> module : modules) {
      module.bind(item);
    }
  }

  @Override
  public void onFocusChanged(boolean focused) {
    // Losing focus detaches the player and resets the seek bar; modules hear the change after the
    // player has been handled.
    if (focused) {
      videoView.onResumeRequested();
    } else {
      videoView.onDetachPlayer();
      controllerView.resetSeekBar();
    }

    for (FeedModule<ITEM> module : modules) {
      module.onFocusChanged(focused);
    }
  }

  public boolean dispatchTouch( float x,  float y) {
    VideoFeedItemView feedItemView = null;

    // If several modules are VideoFeedItemView, the last one wins; with none, the touch is
    // reported as not handled.
    for (FeedModule<ITEM> module : modules) {
      if (module instanceof VideoFeedItemView) {
        feedItemView = (VideoFeedItemView) module;
      }
    }

    if (feedItemView == null) {
      return false;
    }
    return feedItemView.isCollapseVisible(x, y);

  }

  public void onCommentEvent(ICommentEvent event) {
    VideoFeedItemView feedItemView = null;

    for (FeedModule<ITEM> module : modules) {
      if (module instanceof VideoFeedItemView) {
        feedItemView = (VideoFeedItemView) module;
      }
    }

    if (feedItemView == null) {
      return;
    }
    feedItemView.onCommentEvent(event);
  }

  public void hideGroupGuide() {
    VideoFeedItemView feedItemView = null;

    for (FeedModule<ITEM> module : modules) {
      if (module instanceof VideoFeedItemView) {
        feedItemView = (VideoFeedItemView) module;
      }
    }

    if (feedItemView == null) {
      return;
    }
    feedItemView.hideGroupGuide();
  }

  /**
   * No parameters at this level; CommunityVideoViewHolder overrides this with its own map.
   */
  @Override
  public Map<String, String> getTrackParams() {
    return null;
  }
}
