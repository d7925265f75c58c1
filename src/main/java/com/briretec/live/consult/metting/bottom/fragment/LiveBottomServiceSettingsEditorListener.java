/*
 * Clamps the service count when the keyboard's done or send action fires. Values at or below
 * MIN_COUNT become MIN_COUNT; values at or above MAX_COUNT become MAX_COUNT with a toast. The
 * keyboard is then hidden.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LiveBottomServiceSettingsEditorListener
        implements TextView.OnEditorActionListener {

    final LiveBottomServiceSettingsDialogFragment owner;

    LiveBottomServiceSettingsEditorListener(LiveBottomServiceSettingsDialogFragment owner) {
        this.owner = owner;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEND) {

            // With an empty input neither check runs and only the keyboard is hidden; any other
            // action id does nothing.
            if (owner.checkInputNotEmpty() && owner.getCurrentNumber() <= LiveBottomServiceSettingsDialogFragment.MIN_COUNT) {
                owner.settingsViewModel.setServiceNumber(LiveBottomServiceSettingsDialogFragment.MIN_COUNT);
            }

            if (owner.checkInputNotEmpty() && owner.getCurrentNumber() >= LiveBottomServiceSettingsDialogFragment.MAX_COUNT) {
                owner.showMaxToast();
                owner.settingsViewModel.setServiceNumber(LiveBottomServiceSettingsDialogFragment.MAX_COUNT);
            }
            LiveBottomServiceSettingsDialogFragment.hideKeyboard(v);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // for it.
        return false;
    }
}
