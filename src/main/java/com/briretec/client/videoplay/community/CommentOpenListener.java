/*
 * Handles the feed item's comment actions through a single CommentListFragmentDialog that is
 * created lazily and stored on the scene, so later calls and CommentEventDispatcher all reach the
 * same instance. onLoadComments only asks the dialog to load data. onShowComments also passes the
 * target details as arguments, shows the dialog through the activity's fragment manager and then
 * hands it the extras map. Both methods do nothing for a null item.
 */
package com.briretec.client.videoplay.community;

import android.os.Bundle;

import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.client.videoplay.community.feed.VideoFeedItemView;
import com.briretec.community.dialog.CommentListFragmentDialog;

import java.util.HashMap;

/**
 * Action listener for opening the comment dialog from the video feed.
 */
class CommentOpenListener implements VideoFeedItemView.VideoFeedActionListener {

    final VideoListScene scene;

    CommentOpenListener(VideoListScene scene) {
        this.scene = scene;
    }

    @Override
    public void onLoadComments(VideoFeedModel.VideoItemVO videoItemVO, String contentId) {
        if (videoItemVO == null) {
            return;
        }
        // Created on first use and then kept on the scene for reuse.
        if (scene.commentDialog == null) {
            scene.commentDialog = new CommentListFragmentDialog();
        }
        scene.commentDialog.loadComments(videoItemVO.getContentId(), contentId);
    }

    @Override
    public void onShowComments(VideoFeedModel.VideoItemVO videoItemVO, String contentId,
            HashMap<String, String> hashMap) {
        if (videoItemVO == null) {
            return;
        }
        if (scene.commentDialog == null) {
            scene.commentDialog = new CommentListFragmentDialog();
        }
        Bundle bundle = new Bundle();
        // The item's own content id becomes targetId, while the contentId parameter is stored
        // under targetType.
        bundle.putString("targetId", videoItemVO.getContentId());
        bundle.putString("targetType", contentId);
        bundle.putString("otherMemMainUrlNoId", videoItemVO.getOtherMemMainUrlNoId());
        bundle.putString("personalMainUrl", videoItemVO.getPersonalMainUrl());
        scene.commentDialog.setArguments(bundle);
        scene.commentDialog.show(scene.activity.getSupportFragmentManager(), "commentListFragmentDialog");
        // The extras are set after show() is called, on the same dialog instance.
        scene.commentDialog.setExtras(hashMap);
    }
}
