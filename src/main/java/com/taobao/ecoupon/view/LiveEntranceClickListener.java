/*
 * Live entrance tap handler. When the action bar's context is an Activity, it logs a liveclk event
 * with the doctor, hospital and live ids. It then opens the live streamer page through
 * PageJumpUtil with a bundle of room id, live id, doctor id, hospital id and status.
 */
package com.taobao.ecoupon.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.business.out.LiveEntrance;

class LiveEntranceClickListener implements View.OnClickListener {
    final HomeActionBar actionBar;
    final LiveEntrance entrance;

    LiveEntranceClickListener(HomeActionBar homeActionBar, LiveEntrance liveEntrance) {
        this.actionBar = homeActionBar;
        this.entrance = liveEntrance;
    }


    @Override
    public void onClick(View view) {
        // With any other context the tap is ignored entirely, including the tracking.
        if (this.actionBar.getContext() instanceof Activity) {
            UTHelper.trackEventArgs("Page_Home", "liveclk", "spm-cnt=a2ox2.Page_Home.card.liveclk", "doctor_id=" + DoctorPrefs.getInstance().getDoctorId(), "hospital_id=" + DoctorPrefs.getInstance().getHospitalId(), "live_id=" + this.entrance.liveId, "", "logkey=liveclk");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Room, live and status come from the LiveEntrance captured when the listener was
            // made, while the doctor and hospital ids are read from DoctorPrefs at tap time.
            bundle.putString("roomId", this.entrance.roomId);
            bundle.putString("liveId", this.entrance.liveId);
            bundle.putString("doctorId", DoctorPrefs.getInstance().getDoctorId());
            bundle.putString("hospitalId", DoctorPrefs.getInstance().getHospitalId());
            bundle.putString("status", this.entrance.status);
            intent.setClassName(GlobalConfig.getApplication().getPackageName(), "com.briretec.livestreamer.activity.StreamerActivity");
            intent.putExtras(bundle);
            PageJumpUtil.jumpToPage(this.actionBar.getContext(), "/liveConsultStreamer", bundle, false, false);
        }
    }
}
