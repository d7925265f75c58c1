/*
 * Opens DoctorConsultChatActivity for an in-progress consultation and then records a click event.
 * The intent logic matches the waiting-list chat listener: telephone categories get a fixed
 * orderId extra, and other categories get dialogType only for the prescribe category. Tracking
 * starts from the common parameter map from TrackParamManager and adds tab, unread count, order
 * type and order id before sending it as a key-value list.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.business.out.SimpleVisitVoData;
import com.taobao.ecoupon.constants.OrderCategory;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.Map;

/** 点击事件监听器 - 聊天按钮 */
class ConsultingChatClickListener implements View.OnClickListener {
  final ConsultingViewHolder holder;
  final OrderCategory category;
  final SimpleVisitVoData visitVo;
  final ResultItem item;

  ConsultingChatClickListener(ConsultingViewHolder holder, OrderCategory category, SimpleVisitVoData visitVo, ResultItem item) {
    this.holder = holder;
    this.category = category;
    this.visitVo = visitVo;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // category and visitVo are dereferenced unconditionally here and again in the tracking step,
    // so both must be non-null when the listener is built.
    if (category.isTelephone()) {
      Context context = v.getContext();
      Intent intent = new Intent(context, DoctorConsultChatActivity.class);
      intent.putExtra("visitId", visitVo.visitId);
      intent.putExtra("userId", item.patientUserId);
      intent.putExtra("patientId", item.patientId);
      intent.putExtra("orderId", "1");
      intent.putExtra("sessionId", item.sessionId);
      intent.putExtra("categoryCode", visitVo.categoryCode);
      context.startActivity(intent);
    } else {
      Context context = v.getContext();
      Intent intent = new Intent(context, DoctorConsultChatActivity.class);
      intent.putExtra("sessionId", item.sessionId);
      intent.putExtra("userId", item.patientUserId);
      intent.putExtra("visitId", visitVo.visitId);
      intent.putExtra("patientId", item.patientId);
      intent.putExtra("categoryCode", visitVo.categoryCode);
      if (category == OrderCategory.ORDER_PRESCRIBE) {
        intent.putExtra("dialogType", "10"); //处方
      }
      context.startActivity(intent);
    }
    // 埋点
    String moduleKey = "diagnosing_orderclk";
    String spmUt = "diagnosing";
    String pageUt = "Page_Home";

    String spmcnt = SpmUtils.buildSpmParts(pageUt, spmUt, moduleKey);

    Map<String, String> ctrlInner = TrackParamManager.getInstance()
        .commonLogParams(spmcnt, spmUt, moduleKey);
    ctrlInner.put("clinc_from_tab", spmUt);
    ctrlInner.put("clinc_from_tab_prompt", "");
    // The unread count is converted with String.valueOf, e.g. 3 becomes "3"; order_id below is the
    // item's own id, not the visit's orderId used by the diagnosed listener.
    ctrlInner.put("order_prompt", String.valueOf(item.serverUnreadCount));
    ctrlInner.put("order_label_namelist", "");
    ctrlInner.put("order_type", visitVo.categoryCode);
    ctrlInner.put("order_id", item.id);
    UTHelper.trackEventList(pageUt, moduleKey, TrackParamManager.getInstance().toKeyValueList(ctrlInner));
  }
}
