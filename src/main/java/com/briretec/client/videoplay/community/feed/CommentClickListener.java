/*
 * Handles the two comment actions on a feed item. The primary action logs a tracking event and
 * asks the owning feed view's listener to show the comment list. The secondary action logs its own
 * event and opens the comment input dialog, sending users who are not logged in to login instead.
 * Both stop with a short toast when the feed view reports a blocking message for the video.
 */
package com.briretec.client.videoplay.community.feed;

import android.text.TextUtils;
import android.widget.Toast;

import com.briretec.client.track.UserTrack;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.community.ui.CommunityInteractiveView;
import com.uc.havana.AccountSDKAPI;

import java.util.HashMap;

class CommentClickListener implements CommunityInteractiveView.CommentInteractionListener {

  final VideoFeedItemView presenter;
  final VideoFeedModel.VideoItemVO videoItem;
  final String moduleItemId;

  CommentClickListener(VideoFeedItemView presenter, VideoFeedModel.VideoItemVO videoItem, String moduleItemId) {
    this.presenter = presenter;
    this.videoItem = videoItem;
    this.moduleItemId = moduleItemId;
  }

  @Override
  public void onPrimaryAction() {
    // 增加打开对话框的埋点
    HashMap<String, String> params = new HashMap<>();
    params.put("domain", "AHMEDIA");
    params.put("bizDomain", "briretec_alidoc_mix_online");
    params.put("action", "show_comments");
    params.put("url", presenter.currentItem.getCleanVideoUrl());

    UserTrack.trackEvent("alihospital_app.videodetail.comment.comment", "socialtab", params);
    // Local copy of the field; when it is null, nothing beyond the tracking call runs.
    VideoFeedModel.VideoItemVO videoItem = this.videoItem;
    if (videoItem == null) {
      return;
    }

    // 有提示信息时只提示，不打开评论
    if (!TextUtils.isEmpty(presenter.getActionBlockedMessage(videoItem))) {
      Toast.makeText(presenter.context, presenter.getActionBlockedMessage(videoItem), Toast.LENGTH_SHORT).show();
      return;
    }

    // Without a listener, the primary action only tracks and no comment list opens.
    if (presenter.listener != null) {
      presenter.listener.onShowComments(videoItem, moduleItemId, presenter.getTrackParams());
    }
  }

  @Override
  public void onSecondaryAction() {
    UserTrack.trackEvent("alihospital_app.videodetail.commenttext.commenttext", "socialtab", null);
    VideoFeedModel.VideoItemVO videoItem = this.videoItem;
    if (videoItem == null) {
      return;
    }

    // 有提示信息时只提示，不打开评论
    if (!TextUtils.isEmpty(presenter.getActionBlockedMessage(videoItem))) {
      Toast.makeText(presenter.context, presenter.getActionBlockedMessage(videoItem), Toast.LENGTH_SHORT).show();
      return;
    }

    // Login is started with a null second argument, and the dialog is not opened in this branch.
    if (!AccountSDKAPI.isLogin(presenter.context)) {
      AccountSDKAPI.login(true, null);
    } else {
      presenter.showCommentDialog(videoItem, moduleItemId);
    }
  }
}
