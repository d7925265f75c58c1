/*
 * Click listener that forwards a tap on the web page's back icon to the activity's back handling,
 * including its double-press exit rule.
 */
package com.briretec.client.privacy.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SystemWebViewActivity activity;

    BackClickListener(SystemWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
