/*
 * Opens DoctorConsultChatActivity for a waiting consultation when the chat button is tapped,
 * filling the intent extras from the list item and its visit data. Telephone categories and all
 * other categories build separate intents, and only the prescribe category in the second branch
 * adds a dialogType extra.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.business.out.SimpleVisitVoData;
import com.taobao.ecoupon.constants.OrderCategory;

/** 点击事件监听器 - 聊天按钮 */
class ConsultWaitChatClickListener implements View.OnClickListener {
  final ConsultWaitViewHolder holder;
  final OrderCategory category;
  final SimpleVisitVoData visitVo;
  final ResultItem item;

  ConsultWaitChatClickListener(ConsultWaitViewHolder holder, OrderCategory category, SimpleVisitVoData visitVo, ResultItem item) {
    this.holder = holder;
    this.category = category;
    this.visitVo = visitVo;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // category and visitVo are read without a null check in both branches, so both must be
    // non-null when the listener is built; the telephone branch also adds a fixed orderId extra.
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
      // The activity is started from the clicked view's context, so the listener needs no stored
      // Context.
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
  }
}
