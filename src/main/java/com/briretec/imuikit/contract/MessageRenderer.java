/*
 * Declares how a message is drawn into a content view under its parent: renderMessage receives the
 * chat context and the whole long-click menu list, renderMessageItem a single menu action.
 */
package com.briretec.imuikit.contract;

import android.view.View;
import android.view.ViewGroup;

import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;

/**
 * 消息渲染
 */
public interface MessageRenderer {
    void renderMessage(ChatContext context, MessageVO messageVO, ViewGroup parent, View contentView, List<LongClickMenuItem> actionList);

    void renderMessageItem(MessageVO messageVO, ViewGroup parent, View contentView, LongClickMenuItem action);
}
