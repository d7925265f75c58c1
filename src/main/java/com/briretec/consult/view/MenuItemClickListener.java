/*
 * Runs a long-press menu entry when its item is tapped. It first calls the entry's own action
 * listener with the message, then notifies the chat's custom manager if one exists. Last, it posts
 * a DismissMenuRunnable that hides the popup on the main thread.
 */
package com.briretec.consult.view;

import android.view.View;

import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

class MenuItemClickListener implements View.OnClickListener {
    final LongClickMenuHelper owner;
    final LongClickMenuItem menuItem;
    final MessageVO message;
    final ChatContext actionHost;

    MenuItemClickListener(LongClickMenuHelper owner, LongClickMenuItem menuItem, MessageVO msg, ChatContext host) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.message = msg;
        this.actionHost = host;
    }

    @Override
    public void onClick(View view) {
        // The entry's listener is called without a null check, so every menu entry must carry one.
        this.menuItem.listener.onActionClick(this.message);
        if (this.actionHost != null && this.actionHost.getCustomMgr() != null) {
            this.actionHost.getCustomMgr().onClickLongClickMenuItem(this.message, this.menuItem);
        }
        // Posting defers the hide to a later main-thread pass, after both callbacks above have
        // returned.
        MainThreadExecutor2.getInstance().post(new DismissMenuRunnable(this));
    }
}
