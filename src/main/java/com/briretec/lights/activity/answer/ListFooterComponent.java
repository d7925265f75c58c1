/*
 * Chat list component that shows or hides a footer view below the message list by working on the
 * inherited list's inner TMListView.
 */
package com.briretec.lights.activity.answer;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.component.ChatListComponent;
import com.tmall.wireless.ui.widget.TMListView;

/**
 * 聊天列表组件，用于设置列表的Footer
 */
public class ListFooterComponent extends ChatListComponent {

    public ListFooterComponent(ChatContext chatContext, ChatPage chatPage) {
        super(chatContext, chatPage);
    }

    public void updateFooter(View view, boolean isShow) {
        if (listView != null && listView.getRefreshableView() != null) {
            // Removing the view before adding it keeps repeated show calls from stacking the same
            // footer twice; the call does nothing while the list or its inner view is not built
            // yet.
            if (isShow) {
                ((TMListView) listView.getRefreshableView()).removeFooterView(view);
                ((TMListView) listView.getRefreshableView()).addFooterView(view);
            } else {
                ((TMListView) listView.getRefreshableView()).removeFooterView(view);
            }
        }
    }
}
