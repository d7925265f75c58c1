/*
 * Opens whatever text the user typed into the test activity's URL field. An empty field is
 * ignored, and any non-empty text is parsed as a URI as it stands.
 */
package com.uc.alijkwebview.pha;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final PHAActivityTest activity;

    OpenUrlClickListener(PHAActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.urlInput.getText())) {
            activity.openPha(Uri.parse(String.valueOf(activity.urlInput.getText().toString())));
        }
    }
}
