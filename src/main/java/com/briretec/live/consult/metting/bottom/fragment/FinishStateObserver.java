/*
 * Reacts to a Boolean finish flag for the service settings dialog. True reloads the live preview,
 * hides the keyboard, clears the modified flag and closes the dialog. False only hides the
 * keyboard.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.AHLiveInfo;

class FinishStateObserver implements Observer {
    final LiveBottomServiceSettingsDialogFragment fragment;

    FinishStateObserver(LiveBottomServiceSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        // The raw Observer receives an Object, so a non-Boolean value would throw
        // ClassCastException here.
        onFinishChanged((Boolean) value);
    }

    public void onFinishChanged(@Nullable Boolean finished) {
        if (finished == null) {
            return;
        }
        if (finished) {
            AHLiveInfo liveInfo = fragment.consultViewModel.getLiveInfo().getValue();
            // Without live info the preview reload is skipped, but the dialog still closes.
            if (liveInfo != null) {
                fragment.consultViewModel.loadPreview(liveInfo.liveFixedProperties.liveId);
            }
            LiveBottomServiceSettingsDialogFragment.hideKeyboard(fragment.rootView);

            fragment.consultViewModel.setLiveModified(false);
            fragment.dismiss();
        } else {
            LiveBottomServiceSettingsDialogFragment.hideKeyboard(fragment.rootView);
        }
    }
}
