/*
 * Generic page tracker that AHBaseFragment creates by default; it accepts any object as the page.
 * Creation handling applies only to Activity pages: it starts exposure tracking when the page
 * enables it, and it marks the page skipped in UserTrack when isSkipUt returns true. Appearance
 * and disappearance work for any PageTrackable, including fragments. The page is entered with its
 * explicit spm, or else with the app tag, its B segment and ".0.0". It is left under the same
 * condition, and destruction is ignored.
 */
package com.briretec.client.base.tracking;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.PageLifecycleListener;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.lifecycle.PageTrackable;
import com.ut.mini.internal.UTTeamWork;

public class PageTracker implements PageLifecycleListener<Object> {
    @Override
    public void trackPageCreated(Object page, Bundle savedInstanceState) {
        // Non-Activity pages such as fragments get no exposure or skip handling here.
        if(page instanceof Activity) {
            if (page instanceof ExposureSwitch) {
                if (((ExposureSwitch) page).isExposureEnabled()) {
                    UTTeamWork.getInstance().startExpoTrack((Activity) page);
                }
            }
            if(page instanceof PageTrackable){
                if (((PageTrackable) page).isSkipUt()) {
                    UserTrack.skipPage(page);
                }
            }
        }
    }

    @Override
    public void trackPageAppear(Object page) {
        if(PageTrackable.class.isInstance(page)) {
            PageTrackable trackableActivity = (PageTrackable) page;
            if (!TextUtils.isEmpty(trackableActivity.getspm())) {
                UserTrack.enterPage(page, trackableActivity.getspm(),
                        trackableActivity.getEvct(), trackableActivity.getPageUTParams());
            } else if (!TextUtils.isEmpty(trackableActivity.getPageSpmB())) {
                // Same format as LegacyPageTracker: a B segment of cart gives appTag.cart.0.0.
                UserTrack.enterPage(page,
                        new StringBuffer().append(UserTrack.appTag).append(".")
                                .append(trackableActivity.getPageSpmB()).append(".0.0").toString(),
                        trackableActivity.getEvct(),
                        trackableActivity.getPageUTParams());
            }
        }
    }

    @Override
    public void trackPageDisappear(Object page) {
        if(PageTrackable.class.isInstance(page)) {
            PageTrackable trackableActivity = (PageTrackable) page;
            if (!TextUtils.isEmpty(trackableActivity.getspm()) || !TextUtils.isEmpty(trackableActivity.getPageSpmB())) {
                UserTrack.leavePage(page);
            }
        }
    }

    @Override
    public void onPageDestroyed(Object page) {

    }
}
