/*
 * Forwards a tap on one of a waiting consultation's action buttons to the owning
 * ConsultWaitViewHolder's postButtonClick. It passes along the list item and the button the
 * listener was created for.
 */
package com.taobao.ecoupon.viewholder;

import android.view.View;

import com.taobao.ecoupon.business.out.ButtonListItem;
import com.taobao.ecoupon.business.out.ResultItem;

/** 点击事件监听器 - 操作按钮 */
class ConsultWaitActionClickListener implements View.OnClickListener {
  final ConsultWaitViewHolder holder;
  final ResultItem item;
  final ButtonListItem buttonItem;

  ConsultWaitActionClickListener(ConsultWaitViewHolder holder, ResultItem item, ButtonListItem buttonItem) {
    this.holder = holder;
    this.item = item;
    this.buttonItem = buttonItem;
  }

  @Override
  public void onClick(View v) {
    holder.postButtonClick(item, buttonItem);
  }
}
