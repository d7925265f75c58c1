/*
 * Deprecated, Activity-only page tracker that implements StaPageDelegate by passing page creation,
 * appearance and disappearance to three public helpers, and ignores destruction. On creation it
 * starts exposure tracking for activities that enable it and tells UserTrack to skip pages whose
 * isSkipUt returns true. The appear and disappear helpers act only on PageTrackable activities
 * that return either a full spm or a B segment, and both helpers use the same test.
 */
package com.briretec.client.base.tracking;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.StaPageDelegate;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.lifecycle.PageTrackable;
import com.ut.mini.internal.UTTeamWork;

@Deprecated
/**
 * 弃用的Tracker
 */
public class LegacyPageTracker implements StaPageDelegate {


    @Override
    public void trackPageAppear(Activity page) {
        sendPageView(page);
    }

    @Override
    public void trackPageCreated(Activity page, Bundle savedInstanceState) {
        trackExposure(page, savedInstanceState);
    }

    @Override
    public void trackPageDisappear(Activity page) {
        sendPageDisappear(page);
    }

    @Override
    public void onPageDestroyed(Activity page) {

    }

    public void trackExposure(Activity activity, Bundle savedInstanceState){
        if(activity instanceof ExposureSwitch) {
            if (((ExposureSwitch) activity).isExposureEnabled()) {
                UTTeamWork.getInstance().startExpoTrack(activity);
            }
        }
        if(PageTrackable.class.isInstance(activity)) {
            if (((PageTrackable) activity).isSkipUt()) {
                UserTrack.skipPage(activity);
            }
        }
    }

    public void sendPageView(Activity activity) {
        if(PageTrackable.class.isInstance(activity)) {
            PageTrackable trackableActivity = (PageTrackable) activity;
            // A full spm from getspm takes priority over the B-segment fallback below.
            if (!TextUtils.isEmpty(trackableActivity.getspm())) {
                UserTrack.enterPage(activity, trackableActivity.getspm(), trackableActivity.getEvct(), trackableActivity.getPageUTParams());
            } else if (!TextUtils.isEmpty(trackableActivity.getPageSpmB())) {
                String spm_a = UserTrack.appTag;
                String spm_b = trackableActivity.getPageSpmB();
                String spm_c = "0";
                String spm_d = "0";
                // Fills C and D with 0: a B segment of home gives appTag.home.0.0.
                String spm = new StringBuffer().append(spm_a).append(".").append(spm_b).append(".").append(spm_c).append(".").append(spm_d).toString();
                UserTrack.enterPage(activity, spm,trackableActivity.getEvct(), trackableActivity.getPageUTParams());
            }
        }
    }

    public void sendPageDisappear(Activity activity) {
        if(PageTrackable.class.isInstance(activity)) {
            PageTrackable trackableActivity = (PageTrackable) activity;
            // Uses the same test as sendPageView, so leavePage goes only to pages that would have
            // been entered.
            if (!TextUtils.isEmpty(trackableActivity.getspm()) || !TextUtils.isEmpty(trackableActivity.getPageSpmB())) {
                UserTrack.leavePage(activity);
            }
        }
    }
}
