/*
 * Applies room preview data to the service settings: the live diagnose inventory becomes both the
 * new MIN_COUNT and the owner's service number.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.live.consult.bean.LiveRoomPreviewResponse;

/**
 * @description an observer that applies the room's inventory to the service settings
 * 
 */
class LiveBottomServiceSettingsPreviewObserver implements Observer<LiveRoomPreviewResponse> {

    final LiveBottomServiceSettingsDialogFragment owner;

    LiveBottomServiceSettingsPreviewObserver(LiveBottomServiceSettingsDialogFragment owner) { this.owner = owner; }

    @Override
    public void onChanged(@Nullable LiveRoomPreviewResponse response) {
        applyInventory(response);
    }

    public void applyInventory(@Nullable LiveRoomPreviewResponse response) {
        // A null response or a missing liveDiagnose changes nothing, so MIN_COUNT keeps its
        // previous value.
        if (response == null) {
            return;
        }
        LiveRoomPreviewResponse.LiveDiagnoseBean liveDiagnose = response.liveDiagnose;
        if (liveDiagnose == null) {
            return;
        }
        // MIN_COUNT is static, so this floor applies to every service settings dialog and is what
        // the editor listener clamps low input to. For example, an inventory of 5 turns an entry
        // of 3 into 5.
        LiveBottomServiceSettingsDialogFragment.MIN_COUNT = liveDiagnose.inventory;
        owner.settingsViewModel.setServiceNumber(LiveBottomServiceSettingsDialogFragment.MIN_COUNT);
    }
}
