/*
 * Applies a freshly loaded live detail to the preview activity. It stores the detail, refreshes
 * the page tracking properties, resets the tracker's common parameters to this doctor, user and
 * live, and rebuilds the notice list. The waiting tip is shown only when the user's diagnosis
 * status equals the waiting-status constant. When the activity was opened with autoRemind and the
 * detail says the user has not been reminded, a reminder request is sent straight away.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.util.Log;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.viewmodel.CatchObservable;
import com.briretec.client.service.spi.AppInfoHelper;

class LiveDetailObserver extends CatchObservable<AHLiveDetailOutdata> {

  final LivePreviewActivity activity;

  LiveDetailObserver(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleValue(AHLiveDetailOutdata outdata) {
    Log.d(activity.pageName, "onChanged: " + outdata.toString());
    activity.liveDetail = outdata;
    UserTrack.putPageProperties(this.getClass().getName(), activity.getPageProperties());
    activity.handleLiveDetail(outdata);
    // The common parameters are cleared first, so values from a previously shown live are not
    // attached to this one's events.
    LiveTracker.getInstance().clearCommonParams();
    LiveTracker.getInstance().putCommonParam("doctor_id", outdata.doctorInfo.doctorId);
    LiveTracker.getInstance().putCommonParam("user_id", AppInfoHelper.getAppKey());
    LiveTracker.getInstance().putCommonParam("live_id", activity.liveId);
    activity.getNoticeAdapter().setParams(activity.getPageProperties());

    //设置診斷狀態
    activity.waitingTip.setVisibility(View.INVISIBLE);
    if (outdata.userDiagnose != null && AHLiveConstants.waitDiagnoseStatus
        .equals(outdata.userDiagnose.status)) {
      activity.waitingTip.setVisibility(View.VISIBLE);
    } else {
      activity.waitingTip.setVisibility(View.GONE);
    }

    activity.getNoticeAdapter().setItems(activity.buildItems(outdata));

    // 自动预约
    if (activity.autoRemind && outdata.reminded.equals("false")) {
      activity.consultViewModel.remindDoctor(activity.liveId, "1");
    }
  }

}
