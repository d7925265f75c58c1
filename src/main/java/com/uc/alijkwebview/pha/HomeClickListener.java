/*
 * Click handler that opens a fixed home page URL in the test activity. The URL carries pre-encoded
 * query parameters plus pha=true and disableNav=YES.
 */
package com.uc.alijkwebview.pha;

import android.net.Uri;
import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final PHAActivityTest activity;

    HomeClickListener(PHAActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPha(Uri.parse("https://market.m.taobao.com/app/pm/new-main/home?utparam=%7B%22ranger_buckets_native%22%3A%22tsp6443_32421%22%7D&spm=a2141.1.iconsv5.9&scm=1007.home_icon.paim.d&pha=true&disableNav=YES"));
    }
}
