/*
 * Reacts to a like tap by logging a tracking event with the feed view's comment parameters. It
 * then writes the new count and state back into the interaction model.
 */
package com.briretec.client.videoplay.community.feed;

import com.briretec.client.track.UserTrack;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.community.ui.AHLikeView;

import java.util.Map;

class LikeChangeListener implements AHLikeView.LikeClickListener {
  final VideoFeedItemView presenter;
  final VideoFeedModel.Interaction interaction;

  LikeChangeListener(VideoFeedItemView presenter, VideoFeedModel.Interaction interaction) {
    this.presenter = presenter;
    this.interaction = interaction;
  }

  @Override
  public void onClick(int likeCount, boolean isLiked, String tag, String mtopAction) {
    Map<String, String> params = presenter.buildCommentTrackParams();
    // Liked maps to "1" and not liked to "2". The model instead stores "true" or "false", and the
    // count as a decimal string.
    params.put("islike", isLiked ? "1" : "2");
    params.put("domain", "AHMEDIA");
    params.put("bizDomain", "briretec_alidoc_mix_online");
    params.put("action", "add_like");
    params.put("url", presenter.currentItem.getCleanVideoUrl());
    UserTrack.trackEvent("alihospital_app.videodetail.like.like", "socialtab", params);

    if (interaction != null) {
      interaction.setLikeCount(String.valueOf(likeCount));
      interaction.setLiked(String.valueOf(isLiked));
    }
  }
}
