/*
 * Calls the action bar's onBackClicked on every tap of the view it is attached to.
 */
package com.briretec.consult.view;

import android.view.View;

class DoctorChatActionBarClickListener implements View.OnClickListener {
    final DoctorChatActionBar actionBar;

    DoctorChatActionBarClickListener(DoctorChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View view) {
        actionBar.onBackClicked();
    }
}
