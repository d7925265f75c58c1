/*
 * Clamps the number typed into the service-settings field to the static bounds when the keyboard's
 * done or send action fires, then closes the keyboard.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class InputActionListener implements TextView.OnEditorActionListener{
    final LiveBottomServiceSettingsDialogFragment fragment;
    InputActionListener(LiveBottomServiceSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6: IME_ACTION_DONE, 4: IME_ACTION_SEND
        if (actionId == 6 || actionId == 4) {
            // Both checks read the static bounds and are inclusive, so with minNumber 5 an entry
            // of 3 or 5 is rewritten to 5. With maxNumber 20 an entry of 25 or 20 shows the toast
            // and is rewritten to 20.
            if (fragment.validateInput() && fragment.getCurrentNumber() <= LiveBottomServiceSettingsDialogFragment.minNumber) {
                fragment.settingsViewModel.setServiceSetting(LiveBottomServiceSettingsDialogFragment.minNumber);
            }
            if (fragment.validateInput() && fragment.getCurrentNumber() >= LiveBottomServiceSettingsDialogFragment.maxNumber) {
                fragment.showExceedMaxToast();
                fragment.settingsViewModel.setServiceSetting(LiveBottomServiceSettingsDialogFragment.maxNumber);
            }
            LiveBottomServiceSettingsDialogFragment.hideKeyboard(textView);
        }
        // Returning false leaves the action unconsumed, so the text view's default handling for it
        // still runs.
        return false;
    }
}
