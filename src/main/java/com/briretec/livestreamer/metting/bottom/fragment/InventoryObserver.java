/*
 * Takes the inventory from a room-preview response's diagnose section as the new lower bound for
 * the service-setting number, and resets the setting to that value. Responses without that section
 * are ignored.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;

class InventoryObserver implements Observer {
    final LiveBottomServiceSettingsDialogFragment fragment;
    InventoryObserver(LiveBottomServiceSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void applyInventory(@Nullable LiveRoomPreviewResponse liveRoomPreviewResponse) {
        if(liveRoomPreviewResponse == null){
            return;
        }
        LiveRoomPreviewResponse.LiveDiagnoseBean liveDiagnoseBean = liveRoomPreviewResponse.liveDiagnose;
        if(liveDiagnoseBean == null){
            return;
        }
        // minNumber is static, so the new floor applies to every fragment instance. It is written
        // before the setting is pushed, so later range checks see it.
        LiveBottomServiceSettingsDialogFragment.minNumber = liveDiagnoseBean.inventory;
        fragment.settingsViewModel.setServiceSetting(LiveBottomServiceSettingsDialogFragment.minNumber);
    }

    @Override
    public void onChanged(@Nullable Object body) {
        applyInventory((LiveRoomPreviewResponse) body);
    }
}
