/*
 * Mirrors a compound button's checked state onto one button's enabled state; DialogHelper uses it
 * to gate the web dialog's submit button.
 */
package com.taobao.selvodor.utils;

import android.widget.Button;
import android.widget.CompoundButton;

final class ButtonEnableListener implements CompoundButton.OnCheckedChangeListener {
    final Button submitButton;

    ButtonEnableListener(Button button) {
        submitButton = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        submitButton.setEnabled(flag);
    }
}
