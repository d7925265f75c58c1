/*
 * Click handler that keeps a reference to the test activity but does nothing when clicked.
 */
package com.uc.alijkwebview.pha;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PHAActivityTest activity;

    NoOpClickListener(PHAActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
