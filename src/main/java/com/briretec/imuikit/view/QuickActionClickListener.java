/*
 * Click handler that passes the item view's content to its callback's onItemClick; when no
 * callback is set, the tap does nothing.
 */
package com.briretec.imuikit.view;

import android.view.View;

class QuickActionClickListener implements View.OnClickListener {
    final DefaultQuickActionItemView itemView;

    QuickActionClickListener(DefaultQuickActionItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (itemView.callback != null) {
            itemView.callback.onItemClick(itemView.content);
        }
    }
}
