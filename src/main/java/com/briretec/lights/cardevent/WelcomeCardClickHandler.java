/*
 * Handles a button click on a welcome card. Depending on the button type, it opens the group
 * nickname edit page or the button's native_url, and then records the click with UserTrack. Both
 * steps read the button type and name from the JSON object passed with the event, and both run
 * only in a LightsConversationInfo chat apart from the native_url jump.
 */
package com.briretec.lights.cardevent;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.lights.model.LightsConversationInfo;

import java.util.HashMap;
import java.util.Map;

class WelcomeCardClickHandler implements LegacyEventHandler {
    final LightsCustomMgr adapter;

    WelcomeCardClickHandler(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {
        // Needs a String button index and a JSONObject button description; an empty object stops
        // before navigation and tracking.
        if (objects == null || objects.length <= 1 || !(objects[0] instanceof  String) || !(objects[1] instanceof JSONObject)) {
            return;
        }
        final String index = (String) objects[0];
        JSONObject object = (JSONObject) objects[1];
        if (object.size() == 0) {
            return;
        }
        String type = object.getString("button_type");
        String name = object.getString("button_name");
        // The default name is used only in the tracking map.
        if (TextUtils.isEmpty(name)) {
            name = "去看看";
        }
        // Type "5" opens the nickname edit route with the conversation id, the current group
        // nickname and the avatar appended as query values, and only in a LightsConversationInfo
        // chat. Any other type navigates only when native_url is present.
        if (TextUtils.equals(type, "5")) {
            if (adapter.imContext != null && adapter.imContext.getConversationInfo() instanceof LightsConversationInfo) {
                LightsConversationInfo info = (LightsConversationInfo) adapter.imContext.getConversationInfo();
                String schemaUrl = "/flutter/lights/group_nickname_edit?conversationId=" + adapter.imContext.getConversationInfo().conversationId.cid ;
                schemaUrl = schemaUrl + "&name=" + info.getGroupNick();
                schemaUrl = schemaUrl + "&avatar=" + info.avatar;
                PageJumpUtil.jumpToActivity(adapter.imContext.getContext(), schemaUrl);
            }
        } else if (object.containsKey("native_url")) {
            String url = object.getString("native_url");
            PageJumpUtil.jumpToActivity(adapter.imContext.getContext(), url);
        }

        if (adapter.imContext.getConversationInfo() != null &&
                adapter.imContext.getConversationInfo() instanceof LightsConversationInfo) {
            // Types 1, 2, 4 and 5 map to fixed labels; any other type, including "3" or a missing
            // type, is tracked with the custom label.
            String buttonStr = "";
            if (TextUtils.equals(type, "1")) {
                buttonStr = "求助";
            } else if (TextUtils.equals(type, "2")) {
                buttonStr = "群问答";
            } else if (TextUtils.equals(type, "4")) {
                buttonStr = "群公益";
            } else if (TextUtils.equals(type, "5")) {
                buttonStr = "编辑昵称";
            } else {
                buttonStr = "自定义";
            }
            LightsConversationInfo info = (LightsConversationInfo) adapter.imContext.getConversationInfo();
            Map<String, String> trackMap = new HashMap<>(4);
            trackMap.put("groupid", info.conversationId.cid);
            trackMap.put("groupname",info.conversationTitle);
            // Unlike the answer tracking, categoryid here is the conversation's diseaseId, and
            // buttonseq carries the index string from the event.
            trackMap.put("categoryid", info.diseaseId);
            trackMap.put("buttonname", name);
            trackMap.put("buttontype", buttonStr);
            trackMap.put("buttonseq", index);
            UserTrack.trackEvent("alihospital_app.chatflow.welcomecard.detali",
                    "nativechatgroup", trackMap);
        }
    }
}
