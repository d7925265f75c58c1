/*
 * Back button handler that defers to the message edit activity's onBackPressed instead of
 * finishing it directly.
 */
package com.taobao.selvodor.activity;

import android.view.View;

class MessageEditBackListener implements View.OnClickListener{
    final MessageEditActivity activity;

    MessageEditBackListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
