/*
 * Confirm handler for the temporary hang-up dialog opened from the meeting menu. Confirming logs,
 * tracks the click with the called user's id and call status, and runs the board's call-timeout
 * action. Cancel does nothing.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class TemporaryStopDialogCallback implements DialogActionListener {

    final MeetingMenuItemListener parent;

    TemporaryStopDialogCallback(MeetingMenuItemListener listener) {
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
        LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "Temporary stop button click");
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", this.parent.board.callingDiagnose.userDiagnose.userId);
        map.put("avchat_status", this.parent.board.getStatusUTPropertie());
        LiveTracker.getInstance().trackClick((BaseActivity) this.parent.board.getContext(), "live_avchat", "conbreakoff", map);
        // Ends the call through the same action AttendeeInfoCallback runs when the attendee's
        // status is "2".
        this.parent.board.onCallTimeoutAction();
    }
}
