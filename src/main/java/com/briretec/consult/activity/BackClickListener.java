/*
 * Forwards a view click to the quick-reply activity's back-press handling, so the button acts like
 * the system Back key.
 */
package com.briretec.consult.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddQuickReplyActivity activity;

    BackClickListener(AddQuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
