/*
 * Calls the patient action bar's navigateBack on every tap of the view it is attached to.
 */
package com.briretec.consult.view;

import android.view.View;

class PatientChatActionBarClickListener implements View.OnClickListener {
    final PatientChatActionBar actionBar;

    PatientChatActionBarClickListener(PatientChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View view) {
        actionBar.navigateBack();
    }
}
