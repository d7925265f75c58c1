/*
 * Opens the patient information page for an in-progress consultation by building an app URL from
 * the item's patient user id, patient id and userIdIndex, resolved through PageJumpUtil.
 */
package com.taobao.ecoupon.viewholder;

import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.ecoupon.business.out.ResultItem;

/** 点击事件监听器 - 跳转到患者信息页面 */
class ConsultingPatientInfoClickListener implements View.OnClickListener {
  final ConsultingViewHolder holder;
  final ResultItem item;

  ConsultingPatientInfoClickListener(ConsultingViewHolder holder, ResultItem item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // String concatenation turns a null field into the text "null" in the URL.
    String jumpUrl = "akdoctor://page.akdoctor/flutter/patientInformation"
        + "?patientUserId=" + item.patientUserId
        + "&patientId=" + item.patientId
        + "&tableIndex=" + item.userIdIndex;
    PageJumpUtil.jumpToActivity(holder.itemView.getContext(), jumpUrl);
  }
}
