/*
 * Click handler for the topic edit button. It shows a two-button warning dialog, whose confirm
 * action EditConfirmListener handles, and then records a click event. The host activity is cast to
 * BaseActivity for tracking, so it must be one.
 */
package com.briretec.livestreamer.metting;

import android.view.View;

import com.briretec.client.livebase.dialog.TwoButtonDialog;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.selvodor.base.BaseActivity;

class EditTopicClickListener implements View.OnClickListener {
    final TopicListDialogFragment fragment;

    EditTopicClickListener(TopicListDialogFragment topicListDialogFragment) {
        this.fragment = topicListDialogFragment;
    }

    @Override
    public void onClick(View view) {
        TwoButtonDialog dialog = (new TwoButtonDialog(this.fragment.getActivity())).setTitle("内容的较大改动可能对已关注直播的用户有影响，请谨慎修改").setButtonTexts("取消", "继续修改");
        dialog.setListener(new EditConfirmListener(this, dialog));
        dialog.show();
        LiveTracker.getInstance().trackClick((BaseActivity) this.fragment.hostActivity, "live_info", "revise", null);
    }
}
