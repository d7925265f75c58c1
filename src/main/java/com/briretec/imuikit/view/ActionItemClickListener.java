package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.action.LongClickMenuItem;

/**
 * A tap on a long-press menu item: runs the item's action on the message, then tells the menu
 * (which closes itself).
 */
class ActionItemClickListener implements View.OnClickListener {
    final DefaultOnLongClickMsgDialogView.ActionListAdapter adapter;
    final LongClickMenuItem menuItem;

    ActionItemClickListener(DefaultOnLongClickMsgDialogView.ActionListAdapter adapter, LongClickMenuItem menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        if (menuItem.listener != null) {
            menuItem.listener.onActionClick(adapter.message);
        }
        if (adapter.callback != null) {
            adapter.callback.onAction();
        }
    }
}
