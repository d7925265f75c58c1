/*
 * Opens a tutorial's page when its row is tapped. The click is always tracked first, and nothing
 * is opened when the item has no url.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.business.out.MdeerItem;

class TutorialClickListener implements View.OnClickListener {
    final TutorialsProvider provider;

    final Context context;
    final MdeerItem item;

    TutorialClickListener(TutorialsProvider tutorialsProvider, MdeerItem item, Context context) {
        this.provider = tutorialsProvider;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackEvent("Page_Home_Tutorials_Button");
        if (!TextUtils.isEmpty(this.item.url)) {
            PageRouter.openPage(this.context, this.item.url, false);
        }
    }
}
