/*
 * Help button handler that logs a helpclk event on Page_Home, adding biz_from=main to the
 * TrackParamManager parameters, and then opens the URL given at construction through PageRouter.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

class HelpClickListener implements View.OnClickListener {
    final HomeActionBar actionBar;
    final String url;

    HelpClickListener(HomeActionBar homeActionBar, String url) {
        this.actionBar = homeActionBar;
        this.url = url;
    }


    @Override
    public void onClick(View view) {
        List<String> buildLogParams = TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.help.helpclk", "help", "helpclk");
        buildLogParams.add("biz_from=main");
        UTHelper.trackEventList("Page_Home", "helpclk", buildLogParams);
        PageRouter.openPage(this.actionBar.getContext(), this.url, false);
    }
}
