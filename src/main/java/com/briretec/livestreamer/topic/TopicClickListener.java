/*
 * Handles taps on the topic bar: it records a click event based on the live role, then opens a
 * fresh topic list dialog built from the block's current data.
 */
package com.briretec.livestreamer.topic;

import android.content.Context;
import android.view.View;

import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.briretec.live.consult.metting.TopicListDialogFragment;
import com.briretec.livestreamer.metting.bottom.BottomDialogManager;
import com.taobao.selvodor.base.BaseActivity;

class TopicClickListener implements View.OnClickListener {

    final TopicBlockView topicBlock;
    final Context context;

    TopicClickListener(TopicBlockView topicBlock, Context context) {
        this.topicBlock = topicBlock;
        this.context = context;
    }

    /**
     * Role 2 is tracked as living only inside StreamerActivity, role 1 as live_info, and other
     * roles skip tracking; both calls cast context to BaseActivity, so it must be one.
     */
    @Override
    public void onClick(View v) {
        // 统计查看讲解信息点击
        if (LiveRoleUtils.getRole() == 2) {
            if (context instanceof StreamerActivity) {
                LiveTracker.getInstance().trackClick((BaseActivity) context,
                                                     "living", "checkinfo", null);
            }
        } else if (LiveRoleUtils.getRole() == 1) {
            LiveTracker.getInstance().trackClick((BaseActivity) context,
                                                 "live_info", "checkinfo", null);
        }
        // A new dialog is created on every tap and stored on the block, replacing the earlier
        // reference, so applyPreviewResponse and setTopic update the latest one.
        topicBlock.topicDialog = TopicListDialogFragment
                .newInstance(topicBlock.roomId, topicBlock.liveId, topicBlock.sceneType,
                             topicBlock.subject, topicBlock.published,
                             topicBlock.knowledgePoints);
        BottomDialogManager.getInstance().show(topicBlock.topicDialog);
    }
}
