/*
 * Chat controller that turns off the long-press menu for every message it handles, whatever the
 * message or the viewer.
 */
package com.briretec.lights.activity.longpress;

import android.view.View;

import com.briretec.imuikit.action.ChatController;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;

/**
 * 不提供任何长按菜单
 */
public class EmptyMessageMenuProvider extends ChatController {

    @Override
    public List<LongClickMenuItem> getLongClickMenuItems(ChatContext chatContext, MessageVO messageVO, View anchorView, MessageChangeListener listener) {
        // Returns null rather than an empty list, so any caller of getLongClickMenuItems must
        // handle null.
        return null;
    }
}
