package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.briretec.client.live.ui.res.R;

/**
 * "Refuse" in the patient info sheet's menu: refuses this user's link-mic request, reloads the
 * queue and closes the sheet.
 */
class RefuseMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final LiveConsultPatientInfoDialogFragment fragment;

    RefuseMenuItemClickListener(LiveConsultPatientInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.refuse) {
            fragment.consultViewModel.refuseDiagnose(fragment.liveId, fragment.queueNo, "拒绝连麦", null);
            fragment.consultViewModel.loadDiagnoseList(fragment.liveId);
            fragment.dismiss();
        }
        return true;
    }
}
