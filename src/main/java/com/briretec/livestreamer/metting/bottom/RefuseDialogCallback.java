/*
 * Confirm handler for the refuse-call dialog. On confirm it tracks the click, shows progress and
 * asks the view model to refuse the current user's queue entry, with RefuseDiagnoseCallback
 * receiving the reply. Cancel does nothing.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;

class RefuseDialogCallback implements DialogActionListener {

    final RefuseMenuItemListener parent;

    RefuseDialogCallback(RefuseMenuItemListener listener) {
        this.parent = listener;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        HashMap<String, String> map = new HashMap<>();
        // currentDiagnose is read again at confirm time, so it reflects anything
        // CurrentDiagnoseObserver stored while the dialog was open.
        map.put("user_id", this.parent.board.currentDiagnose.userDiagnose.userId);
        map.put("live_status", this.parent.board.liveStatus);
        map.put("location", "live_avchat");
        map.put("avchat_status", this.parent.board.getStatusUTPropertie());
        LiveTracker.getInstance().trackClick((BaseActivity) this.parent.board.getContext(), "live_userinfo", "conrefuse", map);
        ((AHBaseActivity) this.parent.board.getContext()).showProgress();
        // The queue number, not the user id, identifies the entry to refuse.
        String queueNo = this.parent.board.currentDiagnose.userDiagnose.queueNo;
        this.parent.board.viewModel.refuseDiagnose(this.parent.board.liveId, queueNo, "拒绝连麦", new RefuseDiagnoseCallback(this));
    }
}
