/*
 * Launches SendRedPacketActivity for the current conversation. It passes the conversation cid as
 * sceneId, the conversation name, an optional coverBlessing from the request bundle, and a JSON
 * string of conversation parameters under utParams.
 */
package com.briretec.imuikit.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.activity.SendRedPacketActivity;

public class SendRedPacketAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        // Each link in the chain is checked before cid is read below. Any null ends the request
        // without starting anything.
        if(host == null || host.getContext() == null || host.getConversationInfo() == null || host.getConversationInfo().conversationId == null) {
            return false;
        }

        String groupId = host.getConversationInfo().conversationId.cid;
        String groupName = host.getConversationInfo().getConversationName();
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }

        Intent intent = new Intent();
        // Only conversation type 2 adds the domain extra; other types leave it unset.
        if(this.host.getConversationInfo().conversationType == 2) {
            intent.putExtra("domain", "LIGHTS_NEW");
        }

        intent.putExtra("sceneId", groupId);
        intent.putExtra("conversationName", groupName);

        // The value is copied whenever the key is present, so a key mapped to null is still passed
        // on as a null extra.
        if (bundle != null && bundle.containsKey("coverBlessing")) {
            intent.putExtra("coverBlessing", bundle.getString("coverBlessing"));
        }

        JSONObject params = new JSONObject();
        params.put("categoryid", host.getConversationInfo().getConversationCategoryId());
        params.put("groupid", groupId);
        params.put("groupname", groupName);
        params.put("source", "1");
        intent.putExtra("utParams", params.toJSONString());
        intent.setClass(host.getContext(), SendRedPacketActivity.class);
        // The activity is started from the host context, and false is returned here just as on the
        // early exits.
        host.getContext().startActivity(intent);
        return false;
    }
}
