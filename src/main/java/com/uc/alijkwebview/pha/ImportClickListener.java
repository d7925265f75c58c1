/*
 * Click handler that makes the test activity open one fixed index page whose URL carries pha=true.
 */
package com.uc.alijkwebview.pha;

import android.net.Uri;
import android.view.View;

class ImportClickListener implements View.OnClickListener {
    final PHAActivityTest activity;

    ImportClickListener(PHAActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPha(Uri.parse("https://pages.tmall.com/wow/z/import/pha/pha-index?pha=true"));
    }
}
