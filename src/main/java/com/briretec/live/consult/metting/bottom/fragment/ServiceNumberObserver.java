/*
 * Updates the service-count stepper whenever the count changes. It recolours the decrease and
 * increase controls against the minimum and maximum bounds, then writes the number into the input
 * field.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.live.res.R;

class ServiceNumberObserver implements Observer {
    final LiveBottomServiceSettingsDialogFragment fragment;

    ServiceNumberObserver(LiveBottomServiceSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        onNumberChanged((Integer) value);
    }

    public void onNumberChanged(@Nullable Integer number) {
        if (number == null) {
            return;
        }
        // Both comparisons are strict. A count equal to MIN_COUNT already gives the decrease view
        // the change-number colour, and a count equal to MAX_COUNT does the same for the increase
        // view.
        if (number > LiveBottomServiceSettingsDialogFragment.MIN_COUNT) {
            fragment.setTextColorRes(fragment.cutBackView, R.color.ahui_color_white);
        } else {
            fragment.setTextColorRes(fragment.cutBackView, R.color.live_consult_change_number_bg);
        }
        if (number < LiveBottomServiceSettingsDialogFragment.MAX_COUNT) {
            fragment.setTextColorRes(fragment.increaseView, R.color.ahui_color_white);
        } else {
            fragment.setTextColorRes(fragment.increaseView, R.color.live_consult_change_number_bg);
        }
        fragment.currentInput.setText(String.valueOf(number));
    }
}
