/*
 * Turns a tap on the more button into a panel toggle for mode 2 on the owning bar.
 */
package com.briretec.imuikit.view;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final DefaultInputBarView owner;

    MoreClickListener(DefaultInputBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleModeClick(2);
    }
}
