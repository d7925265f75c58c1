/*
 * Builds and shows a bubble popup anchored to the holder's more button, listing every action
 * button except the first. Each entry is a FilterItemView whose FilterItemClickListener reads this
 * listener's holder and item and dismisses the popup. A new layout and popup are built on every
 * tap.
 */
package com.taobao.ecoupon.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.briretec.client.view.popup.BasePopup;
import com.briretec.client.view.popup.BubblePopup;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.ecoupon.business.out.ButtonListItem;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.business.out.ShowCategory;
import com.taobao.ecoupon.view.FilterItemView;

import java.util.List;

/** 点击事件监听器 - 过滤菜单 */
class FilterMenuClickListener implements View.OnClickListener {
  final ConsultWaitViewHolder holder;
  final List<ButtonListItem> items;
  final ResultItem item;

  FilterMenuClickListener(ConsultWaitViewHolder holder, List<ButtonListItem> items, ResultItem item) {
    this.holder = holder;
    this.items = items;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    LinearLayout linearLayout = new LinearLayout(holder.moreButton.getContext());
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // The popup exists before the entries are added so each entry's listener can hold it; the
    // content layout is filled afterwards and show comes last.
    BasePopup popup = new BubblePopup.Builder(holder.moreButton).setOutsideTouchable(true).setFocusable(true).setDimAmount(0.3f).setCornerRadius((float) SystemUtils.dipToPixels(holder.moreButton.getContext(), 4.0f)).setBackgroundColor(Color.WHITE).setArrowColor(Color.WHITE).setContentView(linearLayout).setArrowSize((float) SystemUtils.dipToPixels(holder.moreButton.getContext(), 4.0f)).setGravity(Gravity.BOTTOM).build();
    // 第一项之外的按钮放入弹出菜单
    for (int index = 0; index < items.size(); index++) {
      ButtonListItem menuItem = items.get(index);
      // Index 0 is skipped: with three items only items 1 and 2 are listed, and with one or zero
      // items the popup shows empty.
      if (index > 0) {
        ShowCategory category = new ShowCategory(menuItem.name, -1);
        FilterItemView itemView = new FilterItemView(holder.moreButton.getContext(), category);
        // Each listed entry but the last gets a divider; for three items only item 1 has one.
        if (index < items.size() - 1) {
          itemView.setDivider(true);
        }
        itemView.setOnClickListener(new FilterItemClickListener(this, menuItem, popup));
        linearLayout.addView(itemView);
      }
    }
    popup.show();
  }
}
