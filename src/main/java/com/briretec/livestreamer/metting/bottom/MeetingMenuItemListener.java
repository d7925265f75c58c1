/*
 * Handles the meeting board's popup menu during a call. The flip item logs a tracking event and
 * switches the streamer camera. The hang-up item logs an event and asks for confirmation in a
 * dialog whose confirm path runs the board's call-timeout action. Every item click is reported as
 * consumed.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.briretec.client.live.module.res.R;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.dialog.TitledTwoButtonDialog;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;

class MeetingMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final LiveConsultMeetingBoard board;

    MeetingMenuItemListener(LiveConsultMeetingBoard board) {
        this.board = board;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.flip) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", this.board.callingDiagnose.userDiagnose.userId);
            map.put("avchat_status", this.board.getStatusUTPropertie());
            // The board's context is cast to BaseActivity for tracking, so the board must live in
            // such an activity.
            LiveTracker.getInstance().trackClick((BaseActivity) this.board.getContext(), "live_avchat", "fliplen", map);
            if (this.board.getContext() instanceof StreamerActivity) {
                ((StreamerActivity) this.board.getContext()).switchCamera(LiveFlags.debugEnabled);
            }
            // switchCamera receives the flag's value from before this toggle, so successive taps
            // alternate the argument, starting from whatever value debugEnabled had. The toggle
            // runs even when the context is not a StreamerActivity.
            LiveFlags.debugEnabled ^= true;
            return true;
        }
        if (menuItem.getItemId() == R.id.hang_up && this.board.callingDiagnose != null && this.board.callingDiagnose.userDiagnose != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", this.board.callingDiagnose.userDiagnose.userId);
            map.put("avchat_status", this.board.getStatusUTPropertie());
            LiveTracker.getInstance().trackClick((BaseActivity) this.board.getContext(), "live_avchat", "breakoff", map);
            new TitledTwoButtonDialog(this.board.getContext()).setTitle("确定临时挂断？")
                .setContent("临时挂断后可重新呼叫")
                .setListener(new TemporaryStopDialogCallback(this))
                .show();
        }
        return true;
    }
}
