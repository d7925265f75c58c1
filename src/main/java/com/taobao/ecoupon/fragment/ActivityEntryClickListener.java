/*
 * Handles a tap on a home-page activity entry. It reads the activity stored in the tapped view's
 * tag and records a tracking event with the doctor, workbench mode and activity ids. It then opens
 * the activity's jump target through the page router, using the host fragment's home-page data and
 * activity.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.ecoupon.business.out.HomePageOutData;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动入口
 *
 */
class ActivityEntryClickListener implements View.OnClickListener {
    final BaseHomeFragment host;

    ActivityEntryClickListener(BaseHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        HomePageOutData.ActivityFW activityFW = (HomePageOutData.ActivityFW)view.getTag();
        if (activityFW == null) {
            return;
        }
        // Nothing is tracked or opened until the host has home-page data loaded.
        if (host.homePageData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(3);
        // doctor_id is added only when both the existence record and its doctor are present;
        // table_mode and activity_id are always added.
        if (host.homePageData.doctorIsExistDTO != null && host.homePageData.doctorIsExistDTO.doctorDTO != null) {
            params.put("doctor_id", host.homePageData.doctorIsExistDTO.doctorDTO.id + "" );
        }
        params.put("table_mode", host.homePageData.workbenchMode);
        params.put("activity_id", activityFW.activityId + "" );
        UserTrack.trackEvent("a2ox2.homepage.activityPage.entryClick", "activitySite", params);
        PageRouter.openPage(host.getActivity(), activityFW.jump, false);
    }
}
