/*
 * Click handler for the input bar: it disables item 2 when barState is 1 or 3, and disables item 1
 * for any other state. It never enables an item.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final DefaultInputBarView inputBarView;

    ToggleClickListener(DefaultInputBarView inputBarView) {
        this.inputBarView = inputBarView;
    }

    @Override
    public void onClick(View view) {
        if (inputBarView.barState != 1 && inputBarView.barState != 3) {
            inputBarView.setItemEnabled(1, false);
            return;
        }
        inputBarView.setItemEnabled(2, false);
    }
}
