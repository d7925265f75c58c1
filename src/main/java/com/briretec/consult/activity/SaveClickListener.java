/*
 * Routes a click on the save view to the quick-reply activity's hideNotLoginView method.
 */
package com.briretec.consult.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final AddQuickReplyActivity activity;

    SaveClickListener(AddQuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideNotLoginView();
    }
}
