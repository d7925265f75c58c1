/*
 * Makes the back control on the quick-reply editor act like the system back press.
 */
package com.briretec.consult.activity;

import android.view.View;

class QuickReplyBackListener implements View.OnClickListener {
    final QuickReplyEditActivity activity;

    QuickReplyBackListener(QuickReplyEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
