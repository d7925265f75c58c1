/*
 * Handles the popup menu on the current diagnose. Choosing refuse, while a current diagnose with
 * its user info is set, records a tracking event and opens a confirmation dialog handled by
 * RefuseDialogCallback.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.briretec.client.live.module.res.R;
import com.briretec.client.livebase.dialog.TitledTwoButtonDialog;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;

class RefuseMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final LiveConsultMeetingBoard board;

    RefuseMenuItemListener(LiveConsultMeetingBoard board) {
        this.board = board;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Both null checks guard the userId reads below; without a current user, the click is
        // swallowed silently.
        if (menuItem.getItemId() == R.id.refuse && this.board.currentDiagnose != null && this.board.currentDiagnose.userDiagnose != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", this.board.currentDiagnose.userDiagnose.userId);
            map.put("live_status", this.board.liveStatus);
            map.put("location", "live_avchat");
            map.put("avchat_status", this.board.getStatusUTPropertie());
            LiveTracker.getInstance().trackClick((BaseActivity) this.board.getContext(), "live_userinfo", "refuseavchat", map);
            new TitledTwoButtonDialog(this.board.getContext()).setTitle("确定要拒绝该用户的连麦吗？")
                .setListener(new RefuseDialogCallback(this))
                .show();
        }
        // Returns true for every item, including ones this listener ignores, so the menu treats
        // them all as handled.
        return true;
    }
}
