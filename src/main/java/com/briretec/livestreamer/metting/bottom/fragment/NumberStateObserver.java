/*
 * Copies the current service-setting number into the edit field. It also dims the decrease or
 * increase control once the number reaches the static lower or upper bound.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.live.res.generated.R;

class NumberStateObserver implements Observer {
    final LiveBottomServiceSettingsDialogFragment fragment;

    NumberStateObserver(LiveBottomServiceSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object body) {
        updateNumberState((Integer) body);
    }

    public void updateNumberState(@Nullable Integer number) {
        if (number == null) {
            return;
        }
        // With minNumber 1 and maxNumber 10, a value of 1 dims the decrease control and keeps
        // increase white, and 10 does the reverse. Any value strictly between keeps both controls
        // white.
        if(number > LiveBottomServiceSettingsDialogFragment.minNumber){
            this.fragment.setTextColorById(this.fragment.cutBackNumberView,  R.color.ahui_color_white);
        } else {
            this.fragment.setTextColorById(this.fragment.cutBackNumberView,  R.color.live_consult_change_number_bg);
        }
        if(number < LiveBottomServiceSettingsDialogFragment.maxNumber){
            this.fragment.setTextColorById(this.fragment.increaseNumberView,  R.color.ahui_color_white);
        } else {
            this.fragment.setTextColorById(this.fragment.increaseNumberView,  R.color.live_consult_change_number_bg);
        }
        // The field text is set on every non-null update, including when the value equals a bound.
        fragment.currentNumberEdit.setText(String.valueOf(number));
    }
}
