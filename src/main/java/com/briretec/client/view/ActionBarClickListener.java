/*
 * Forwards every click on the view it is attached to straight to the action bar's goBack().
 */
package com.briretec.client.view;

import android.view.View;

class ActionBarClickListener implements View.OnClickListener {
    final AHDefaultActionBar actionBar;

    ActionBarClickListener(AHDefaultActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        actionBar.goBack();
    }
}
