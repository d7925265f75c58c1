/*
 * Reacts to a live-status flag and ignores null. True reloads the room preview for the current
 * live, turns consulting off and closes the dialog; false only hides the keyboard.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.AHLiveInfo;

class LiveStopObserver implements Observer {
    final LiveBottomServiceSettingsDialogFragment fragment;
    LiveStopObserver(LiveBottomServiceSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onLiveStatusChanged(@Nullable Boolean result) {
        if (result == null) {
            return;
        }

        if (result) {
            // When no live info has been published yet, the preview reload is skipped. The
            // keyboard is still hidden and the dialog still closes.
            AHLiveInfo lastData = (AHLiveInfo) fragment.consultViewModel.getLiveInfo().getValue();
            if (null != lastData) {
                fragment.consultViewModel.loadRoomPreview(lastData.liveFixedProperties.liveId);
            }
            LiveBottomServiceSettingsDialogFragment.hideKeyboard(fragment.rootView);
            fragment.consultViewModel.setConsultEnabled(false);
            fragment.dismiss();
        } else {
            LiveBottomServiceSettingsDialogFragment.hideKeyboard(fragment.rootView);
        }
    }

    @Override
    public void onChanged(@Nullable Object body) {
        onLiveStatusChanged((Boolean) body);
    }
}
