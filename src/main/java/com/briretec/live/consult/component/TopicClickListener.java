/*
 * Opens a new topic list dialog built from LiveTopicComponent's current roomId, sourceId, mode,
 * topic, published flag and syllabus. It stores the dialog back on the component so later data
 * updates can refresh it.
 */
package com.briretec.live.consult.component;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.dialog.DialogManager;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.consult.metting.TopicListDialogFragment;
import com.taobao.selvodor.base.BaseActivity;

class TopicClickListener implements View.OnClickListener {
    final LiveTopicComponent topicComponent;
    final FragmentActivity activity;

    TopicClickListener(LiveTopicComponent topicComponent, FragmentActivity activity) {
        this.topicComponent = topicComponent;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tracks the click only when the role is 1. Tracking runs before the meeting check, so
        // refused clicks are still tracked.
        if (LiveRoleUtils.getRole() != 2 && LiveRoleUtils.getRole() == 1) {
            LiveTracker.getInstance().trackClick((BaseActivity) activity, "live_info", "checkinfo", null);
        }

        // During a watcher meeting the dialog is refused with a toast. Otherwise every click
        // creates a new dialog that replaces the stored reference.
        if (this.topicComponent.sceneState == AHLiveSceneState.STATE_WATCHER_MEETING) {
            MessageUtils.showToast(this.activity, "请结束连麦后再查看");
        } else {
            this.topicComponent.topicDialog = TopicListDialogFragment.newInstance(this.topicComponent.roomId, this.topicComponent.sourceId, this.topicComponent.mode, this.topicComponent.topic, this.topicComponent.published, this.topicComponent.syllabusList);
            DialogManager.getInstance().show(this.topicComponent.topicDialog);
        }
    }
}
