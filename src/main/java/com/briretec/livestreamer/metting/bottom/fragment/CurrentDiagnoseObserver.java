package com.briretec.livestreamer.metting.bottom.fragment;

import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;

/**
 * Avchat page: the current diagnose becomes the normal-state info, then the shown info is synced
 * with the meeting state.
 */
class CurrentDiagnoseObserver implements Observer<CurrentDiagnoseInfo> {
    final ReserveUserInfoFragment fragment;

    CurrentDiagnoseObserver(ReserveUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CurrentDiagnoseInfo info) {
        if (info == null) {
            return;
        }
        fragment.normalDiagnoseInfo = info;
        fragment.syncDiagnoseInfo();
    }
}
