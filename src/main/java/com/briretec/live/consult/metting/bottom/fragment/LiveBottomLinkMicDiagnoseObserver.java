/*
 * Keeps the owner dialog's waiting-count view in step with diagnose data. A missing user diagnose
 * hides the view, and a positive numeric queue position shows it.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.DiagnoseInfo;
import com.briretec.live.consult.bean.DiagnoseInfoC;

/**
 * @description an observer to update the waiting queue hint
 * 
 */
class LiveBottomLinkMicDiagnoseObserver implements Observer {

    final LiveBottomLinkMicDialogFragment owner;

    LiveBottomLinkMicDiagnoseObserver(LiveBottomLinkMicDialogFragment owner) { this.owner = owner; }

    @Override
    public void onChanged(@Nullable Object o) {
        // The cast requires the observed value to be a DiagnoseInfoC or null; any other type
        // throws ClassCastException.
        updateQueueHint((DiagnoseInfoC) o);
    }


    public void updateQueueHint(@Nullable DiagnoseInfoC diagnoseInfoC) {
        // A null update leaves the view untouched, unlike a null userDiagnose, which hides it.
        if (diagnoseInfoC == null) return;
        DiagnoseInfo diagnoseInfo = diagnoseInfoC.userDiagnose;
        if (diagnoseInfo == null) {
            owner.waitingCountView.setVisibility(View.GONE);
            return;
        }

        // The emptiness check runs first so parseInt never gets an empty string. For example "3"
        // shows the view, while "0" or "2a" skip this branch and leave the view's visibility as it
        // was.
        if (!TextUtils.isEmpty(diagnoseInfo.preQueueNum)
                && TextUtils.isDigitsOnly(diagnoseInfo.preQueueNum) && Integer.parseInt(diagnoseInfo.preQueueNum) > 0) {
            owner.waitingCountView.setText(String.format("", (diagnoseInfo.preQueueNum)));
            owner.waitingCountView.setVisibility(View.VISIBLE);
        }
    }
}
