/*
 * Supplies the subscription screen's chat with a message action listener that does nothing.
 */
package com.briretec.consult.activity;

import android.view.View;

import com.briretec.imuikit.action.ActionListener;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;

class SubscriptionMessageListener implements ActionListener {
    final DoctorSubscriptionActivity activity;

    SubscriptionMessageListener(DoctorSubscriptionActivity host) {
        this.activity = host;
    }

    @Override
    public void onMenuShown(MessageVO data) {

    }

    @Override
    public List<LongClickMenuItem> getLongClickMenuItems(ChatContext chatContext, MessageVO m, View anchorView, MessageChangeListener longClickMenuListener) {
        // Returns null rather than an empty list, which leaves any handling of a missing
        // long-press menu to the chat kit's caller.
        return null;
    }
}
