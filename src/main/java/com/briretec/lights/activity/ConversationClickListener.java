/*
 * Opens the group chat page for one conversation row when it is tapped, passing the conversation
 * id and a fixed domain value as intent extras.
 */
package com.briretec.lights.activity;

import android.content.Intent;
import android.view.View;

import com.briretec.im.model.AHIMConversation;
import com.taobao.selvodor.GlobalConfig;

class ConversationClickListener implements View.OnClickListener {
    final LightsConvListActivity.ConvAdapter listAdapter;
    final AHIMConversation conversation;
    ConversationClickListener(LightsConvListActivity.ConvAdapter listAdapter, AHIMConversation conversation){
        this.listAdapter = listAdapter;
        this.conversation = conversation;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("conversationId", this.conversation.cid);
        intent.putExtra("domain", "LIGHTS_NEW");
        // The target class is resolved against the application context, but the start goes through
        // the adapter's activity, so no new-task flag is needed.
        intent.setClass(GlobalConfig.getApplication(), LightsGroupActivity.class);
        this.listAdapter.activity.startActivity(intent);
    }
}
