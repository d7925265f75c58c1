/*
 * Chat action listener that SubscriptionActivity installs through setChatAdapter. Showing a
 * message menu triggers nothing, and getLongClickMenuItems returns null instead of a list of menu
 * items.
 */
package com.briretec.consult.activity;

import android.view.View;

import com.briretec.imuikit.action.ActionListener;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;

class SubscriptionCallback implements ActionListener {
    final SubscriptionActivity activity;

    SubscriptionCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuShown(MessageVO item) {

    }

    @Override
    public List<LongClickMenuItem> getLongClickMenuItems(ChatContext chatContext, MessageVO messageDo, View view, MessageChangeListener actionManager) {
        return null;
    }
}
