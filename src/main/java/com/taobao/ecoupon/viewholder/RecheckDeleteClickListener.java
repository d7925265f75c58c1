/*
 * Handles the delete button of a recheck row's swipe menu: it resets the menu if it is active,
 * then reports the bound position to the delete callback, which may be null and is then skipped.
 */
package com.taobao.ecoupon.viewholder;

import android.view.View;

/** 点击事件监听器 - 删除按钮 */
class RecheckDeleteClickListener implements View.OnClickListener {
  final RecheckViewHolder holder;
  final RecheckViewHolder.DeleteCallback deleteCallback;
  final int position;

  RecheckDeleteClickListener(RecheckViewHolder holder, RecheckViewHolder.DeleteCallback deleteCallback, int position) {
    this.holder = holder;
    this.deleteCallback = deleteCallback;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // 重置侧滑菜单状态
    holder.swipeMenu.resetIfActive();
    // 触发删除回调
    if (deleteCallback != null) {
      deleteCallback.onDelete(position);
    }
  }
}
