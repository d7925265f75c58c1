/*
 * Click handler for the agree area that flips the owner's agreed flag and copies the new value
 * into its checkbox, so the two stay equal.
 */
package com.taobao.mobile.dipei.login.view;

import android.view.View;

class ProtocolCheckListener implements View.OnClickListener {

    final BrireTecLoginProtolViewView owner;

    ProtocolCheckListener(BrireTecLoginProtolViewView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.agreed = !owner.agreed;
        owner.agreeCheckBox.setChecked(owner.agreed);
    }
}
