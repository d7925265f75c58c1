/*
 * Click listener for rows of the link-mic users list. It records the tap, then builds the
 * arguments for a patient info sheet and shows it through the bottom dialog manager.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.livebase.adapter.base.OnItemClickListener;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.livestreamer.metting.bottom.BottomDialogManager;

/**
 * A tapped link-mic user: tracks the click and, when the user left a description ("查看详情"),
 * opens the patient info sheet for that user.
 */
class UserItemClickListener implements OnItemClickListener<DiagnoseInfoD> {
    final ReserveUsersFragment fragment;

    UserItemClickListener(ReserveUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(DiagnoseInfoD patientInfo, int position) {
        // A null row returns before tracking, so no click is recorded for it.
        if (patientInfo == null) {
            return;
        }
        fragment.trackUserClick(patientInfo);
        // Users without a description are still tracked, but no sheet opens for them.
        if (TextUtils.isEmpty(patientInfo.description)) {
            return;
        }
        LiveConsultPatientInfoDialogFragment dialog = new LiveConsultPatientInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("liveId", fragment.source);
        args.putString("queueNo", patientInfo.queueNo);
        args.putString("userId", patientInfo.userId);
        // The live status comes from the fragment's params map under live_status; with no map,
        // null is passed.
        args.putString("liveStatus", fragment.params == null ? null : fragment.params.get("live_status"));
        args.putString("status", patientInfo.status);
        dialog.setArguments(args);
        // The chosen user is stored on the fragment's view model before the sheet is shown.
        fragment.viewModel.setDiagnoseInfo(patientInfo);
        BottomDialogManager.getInstance().show(dialog);
    }
}
