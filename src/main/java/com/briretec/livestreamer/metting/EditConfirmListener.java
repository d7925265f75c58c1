/*
 * Confirm handler for the edit-warning dialog. It opens the publish page for the fragment's live
 * id, marks the fragment for a refresh, and closes the dialog. Cancel does nothing.
 */
package com.briretec.livestreamer.metting;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.dialog.TwoButtonDialog;
import com.briretec.client.uitils.PageJumpUtil;

class EditConfirmListener implements DialogActionListener {
    final EditTopicClickListener parent;
    final TwoButtonDialog dialog;

    EditConfirmListener(EditTopicClickListener parent, TwoButtonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        String url = "akdoctor://page.akdoctor/flutter/livePublishPage?publishType=3&liveId=" + parent.fragment.liveId;
        PageJumpUtil.jumpToActivity(this.parent.fragment.getActivity(), url);
        // TopicListDialogFragment.onResume reads this flag and refreshes the live info after the
        // user returns from the publish page.
        parent.fragment.isResumeRefresh = true;
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
