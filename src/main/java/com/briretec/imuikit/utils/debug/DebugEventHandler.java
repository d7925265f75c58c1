/*
 * Carries out debug commands for one chat. onMessageEvent routes by subtype: one branch sends
 * messages described in JSON through the host's message sender, the other passes a message id to
 * the client's message API. The ChatContext given at construction supplies the sender, client and
 * conversation. Results arrive later through SendCallback and RecallCallback.
 */
package com.briretec.imuikit.utils.debug;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.im.AHIMMessageApi;
import com.briretec.imuikit.chat.ChatContext;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugEventHandler implements DebugEventListener {
    protected static final String TAG = "com.briretec.imuikit.utils.debug.h";
    private ChatContext host;

    public DebugEventHandler(ChatContext host) {
        this.host = host;
    }

    @Override
    public void onMessageEvent(String domain, String type, String subType, DebugEvent event) {
        // Routing looks only at subType, so domain and type are ignored and other subtypes do
        // nothing. subType must not be null, since switching on a null String throws.
        switch(subType) {
            case "SEND":
                sendDebugMessages(event);
                break;
            case "RECALL":
                recallMessage(event);
                break;
        }
    }

    private void sendDebugMessages(DebugEvent event) {
        try {
            List<IMDebugMessageContent> msgList = new ArrayList<>();
            // Only content starting with { (one object) or [ (an array) is parsed. Anything else,
            // including leading whitespace, sends nothing.
            if(!TextUtils.isEmpty(event.content)) {
                if(event.content.startsWith("{")) {
                    IMDebugMessageContent content = JSON.parseObject(event.content, IMDebugMessageContent.class);
                    if(!TextUtils.isEmpty(content.content)) {
                        msgList.add(content);
                    }
                }
                else if(event.content.startsWith("[")) {
                    msgList.addAll(JSON.parseArray(event.content, IMDebugMessageContent.class));
                }
            }

            // Example: an array of three items whose second has empty content sends the first and
            // third and posts two WaitMessageArrivingEvents. Any exception skips the remaining
            // items and is only logged.
            for(IMDebugMessageContent item: msgList) {
                if(!TextUtils.isEmpty(item.content)) {
                    HashMap<String, String> ext = null;
                    if(item.extension != null) {
                        ext = new HashMap<>(item.extension);
                    }
                    host.getMessageSender().sendMessage(item.contentType, item.content, ext, new SendCallback(this));
                    EventBus.getDefault().post(new WaitMessageArrivingEvent());
                }
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "发送debug消息失败" + e.getMessage());
        }
    }

    private void recallMessage(DebugEvent event) {
        AHIMMessageApi messageApi = host.getClient().getMessageApi();
        if(messageApi == null) {
            return;
        }

        // Content must be a JSON object with a mid field. Unlike sending, parse errors here are
        // not caught and reach the caller.
        JSONObject json = JSON.parseObject(event.content);
        String messageId = json.getString("mid");
        messageApi.ackMessage(host.getConversationInfo().conversationId, messageId, null, new RecallCallback(this));
    }
}
