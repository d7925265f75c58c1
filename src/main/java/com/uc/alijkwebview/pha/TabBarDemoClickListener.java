package com.uc.alijkwebview.pha;

import android.net.Uri;
import android.view.View;

/**
 * Opens a fixed demo manifest with the navigation bar disabled.
 */
class TabBarDemoClickListener implements View.OnClickListener {
    final PHAActivityTest activity;

    TabBarDemoClickListener(PHAActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPha(Uri.parse("https://dev.g.alicdn.com/pha/pha-demos/0.0.8/web/TabBar/manifest.json?disableNav=YES&pha=true"));
    }
}
