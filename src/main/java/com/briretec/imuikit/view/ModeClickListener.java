/*
 * Click handler that passes the fixed argument 3 to the input bar's handleModeClick on every tap,
 * whichever view was clicked.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
    final DefaultInputBarView inputBarView;

    ModeClickListener(DefaultInputBarView inputBarView) {
        this.inputBarView = inputBarView;
    }

    @Override
    public void onClick(View view) {
        inputBarView.handleModeClick(3);
    }
}
