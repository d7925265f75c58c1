package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.action.LongClickMenuItem;

class ActionItemClickListener implements View.OnClickListener {
    final DefaultOnLongClickMsgDialogView.ActionListAdapter adapter;
    final LongClickMenuItem menuItem;

    ActionItemClickListener(DefaultOnLongClickMsgDialogView.ActionListAdapter adapter, LongClickMenuItem menuItem) {
        this.adapter = adapter;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        // Order: the item's own action runs, then the dialog closes, then the optional chat-wide
        // listener hears about it. actionListener must be non-null.
        menuItem.listener.onActionClick(adapter.message);
        adapter.dialog.dismiss();
        if (adapter.chatContext != null && adapter.chatContext.getLongClickMenuListener() != null) {
            adapter.chatContext.getLongClickMenuListener().onClickLongClickMenuItem(adapter.message, menuItem);
        }
    }
}
