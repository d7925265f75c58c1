/*
 * Logs a click on a diagnosed consultation with the tracking helpers, then opens the consultation
 * chat screen by class name through PageJumpUtil. Both steps read the same ResultItem. Visit
 * fields are added only when simpleVisitVo is present, so an item without one still logs and
 * navigates with its session, user and patient ids.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.HashMap;
import java.util.Map;

/** 点击事件监听器 - 跳转到聊天页面 */
class ConsultedChatClickListener implements View.OnClickListener {
  final ConsultedItemViewHolder holder;
  final ResultItem item;
  final Context context;

  ConsultedChatClickListener(ConsultedItemViewHolder holder, ResultItem item, Context context) {
    this.holder = holder;
    this.item = item;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // 埋点
    String pageUt = "Page_Home";
    String spmUt = "diagnosed";
    String logKey = "diagnosed_orderclk";

    // pageUt, spmUt and logKey are reused below, so the spm-cnt value, the ev_ct entry and the
    // event name given to trackEventList stay consistent.
    String spmCnt = SpmUtils.buildSpmParts(pageUt, spmUt, logKey);

    Map<String, String> ctrlInner = new HashMap<>();
    ctrlInner.put("spm-cnt", spmCnt);
    ctrlInner.put("ev_ct", spmUt);
    ctrlInner.put("logkey", logKey);
    ctrlInner.put("clinc_from_tab", "diagnosed");
    ctrlInner.put("clinc_from_tab_prompt", "0");
    ctrlInner.put("order_label_status", item.doctorSessionStatusDesc);
    ctrlInner.put("order_label_namelist", "");
    if(item.simpleVisitVo != null){
      ctrlInner.put("order_type", item.simpleVisitVo.categoryCode);
      ctrlInner.put("order_id", item.simpleVisitVo.orderId);
    }
    ctrlInner.put("table_mode", "WORK_MODE");
    // Most other entries are fixed or copied from the item; this one is the signed status read
    // from DoctorPrefs at click time.
    ctrlInner.put("doctor_status", DoctorPrefs.getInstance().getSignedStatus());

    UTHelper.trackEventList(pageUt, logKey,
        TrackParamManager.getInstance().buildParams("a2ox2.Page_Home.0.0", ctrlInner));
    Bundle bundle = new Bundle();
    bundle.putString("sessionId", item.sessionId);
    bundle.putString("userId", item.patientUserId);
    if(item.simpleVisitVo != null){
      bundle.putString("visitId", item.simpleVisitVo.visitId);
      bundle.putString("categoryCode", item.simpleVisitVo.categoryCode);
      bundle.putString("orderId", item.simpleVisitVo.orderId);
    }
    bundle.putString("patientId", item.patientId);
    // Unlike the chat listeners that use the clicked view's context, this one uses the Context
    // captured at construction.
    PageJumpUtil.jumpToActivity(context, "com.briretec.consult.activity.DoctorConsultChatActivity", bundle);
  }
}
