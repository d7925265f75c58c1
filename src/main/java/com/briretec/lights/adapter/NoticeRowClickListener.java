/*
 * Forwards a click on a notice row to the adapter's NoticeItemListener, passing the holder,
 * position and item captured at bind time; the listener itself is read from the adapter only when
 * the click happens.
 */
package com.briretec.lights.adapter;

import android.view.View;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.lights.notice.GroupDynamicItem;

class NoticeRowClickListener implements View.OnClickListener {
  final NoticeListAdapter adapter;
  final AHBaseViewHolder holder;
  final int position;
  final GroupDynamicItem item;

  NoticeRowClickListener(NoticeListAdapter adapter, AHBaseViewHolder holder, int position, GroupDynamicItem item) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.clickListener.onItemClick(holder, position, item);
  }
}
