/*
 * Tapping the text field switches the owning bar to text input (state 1) unless it is already
 * there.
 */
package com.briretec.imuikit.view;

import android.view.View;

class VoiceModeClickListener implements View.OnClickListener {
    final DefaultInputBarView owner;

    VoiceModeClickListener(DefaultInputBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.barState != 1) {
            owner.setItemEnabled(1, false);
        }
    }
}
