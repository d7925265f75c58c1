/*
 * Handles a tap on one entry of the waiting consultation's more-actions popup. It forwards the
 * chosen button through the parent menu listener's holder and item, then dismisses the popup.
 */
package com.taobao.ecoupon.viewholder;

import android.view.View;

import com.briretec.client.view.popup.BasePopup;
import com.taobao.ecoupon.business.out.ButtonListItem;

class FilterItemClickListener implements View.OnClickListener {
  final FilterMenuClickListener parent;
  final ButtonListItem menuItem;
  final BasePopup popup;

  FilterItemClickListener(FilterMenuClickListener parent, ButtonListItem menuItem, BasePopup popup) {
    this.parent = parent;
    this.menuItem = menuItem;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    parent.holder.postButtonClick(parent.item, menuItem);
    popup.dismiss();
  }
}
