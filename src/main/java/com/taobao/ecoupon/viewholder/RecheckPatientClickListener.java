/*
 * Records a patient click on a recheck row with UserTrack, then opens DoctorConsultChatActivity
 * for that patient.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.ResultItem;

import java.util.HashMap;

/** 点击事件监听器 - 患者信息列表点击 */
class RecheckPatientClickListener implements View.OnClickListener {
  final RecheckViewHolder holder;
  final ResultItem item;

  RecheckPatientClickListener(RecheckViewHolder holder, ResultItem item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    HashMap<String, String> uArgs = new HashMap<>();
    // The event carries the doctor id from DoctorPrefs and the item's patient id.
    uArgs.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
    uArgs.put("patientid", item.patientId);
    com.briretec.client.track.UserTrack.trackEvent(
        "a2ox2.Page_Home.diagnose.patientclk", "inquirySrvTab", uArgs);

    // 跳转到聊天页面
    Context context = v.getContext();
    // Only session, user and patient ids are passed; unlike the consultation chat listeners, no
    // visit id, category code or order extras are set.
    Intent intent = new Intent(context, DoctorConsultChatActivity.class);
    intent.putExtra("sessionId", item.sessionId);
    intent.putExtra("userId", item.patientUserId);
    intent.putExtra("patientId", item.patientId);
    context.startActivity(intent);
  }
}
