/*
 * Click handler that makes the owning test activity open a fixed api-tests page URL whose query
 * asks for pha, disabled navigation and a transparent status bar.
 */
package com.uc.alijkwebview.pha;

import android.net.Uri;
import android.view.View;

class ApiTestsClickListener implements View.OnClickListener {
    final PHAActivityTest activity;

    ApiTestsClickListener(PHAActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPha(Uri.parse("https://web.wapa.taobao.com/app/pha/api-tests/tab01?pha=true&disableNav=YES&status_bar_transparent=true"));
    }
}
