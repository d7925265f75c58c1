/*
 * Turns any tap on a chat list row into an AHLiveChatBoxClicklEvent posted on the default
 * EventBus.
 */
package com.briretec.client.livebase.view;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.client.livebase.event.AHLiveChatBoxClicklEvent;

import de.greenrobot.event.EventBus;

class ChatBoxItemClickListener implements AdapterView.OnItemClickListener {
    final AHChatBoxView chatBox;

    ChatBoxItemClickListener(AHChatBoxView chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and id are not passed along, so subscribers only learn that some row was
        // tapped.
        EventBus.getDefault().post(new AHLiveChatBoxClicklEvent());

    }
}
