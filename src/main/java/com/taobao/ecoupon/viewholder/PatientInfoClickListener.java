/*
 * Opens the patient information page for a waiting consultation, building the same app URL as the
 * in-progress listener from the item's patient ids and userIdIndex.
 */
package com.taobao.ecoupon.viewholder;

import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.ecoupon.business.out.ResultItem;

/** 点击事件监听器 - 跳转到患者信息页面 */
class PatientInfoClickListener implements View.OnClickListener {
  final ConsultWaitViewHolder holder;
  final ResultItem item;

  PatientInfoClickListener(ConsultWaitViewHolder holder, ResultItem item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    String jumpUrl = "akdoctor://page.akdoctor/flutter/patientInformation"
        + "?patientUserId=" + item.patientUserId
        + "&patientId=" + item.patientId
        + "&tableIndex=" + item.userIdIndex;
    // The holder's item view supplies the context here, not the clicked view.
    PageJumpUtil.jumpToActivity(holder.itemView.getContext(), jumpUrl);
  }
}
