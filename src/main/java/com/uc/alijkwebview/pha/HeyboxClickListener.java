/*
 * Click handler that has the owning test activity open one fixed page URL carrying pha=true.
 */
package com.uc.alijkwebview.pha;

import android.net.Uri;
import android.view.View;

class HeyboxClickListener implements View.OnClickListener {
    final PHAActivityTest activity;

    HeyboxClickListener(PHAActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPha(Uri.parse("https://www.tmall.com/wow/z/heybox/heyboxrax/heybox?pha=true"));
    }
}
