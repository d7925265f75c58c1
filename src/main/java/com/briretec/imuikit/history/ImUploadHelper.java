/*
 * Binds one conversation id and one shared map of extra parameters, then forwards each call to the
 * client's conversation API with both. The map starts as a copy of the constructor's params and
 * grows through addParams. Later calls therefore see every key added earlier, and a repeated key
 * takes its latest value.
 */
package com.briretec.imuikit.history;

import com.briretec.im.AHIMConversationApi;
import com.briretec.im.callback.EmptyCallbackG;
import com.briretec.im.callback.EmptyCallbackH;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chat.ChatContext;

import java.util.HashMap;
import java.util.Map;

public class ImUploadHelper {
    private AHIMConversationApi imClient;
    private AHIMCid conversationId;
    private AHIMUserId userId;
    private Map extraParams = new HashMap();
    
    public ImUploadHelper(ChatContext chatContext, AHIMCid cid, AHIMUserId toUid, Map params) {
        this.conversationId = cid;
        this.userId = toUid;
        // HashMap.putAll throws on a null map, so params must be non-null here, unlike in
        // addParams.
        this.extraParams.putAll(params);
        this.imClient = chatContext.getClient().getConversationApi();
    }

    public void uploadFile(String envelop, EmptyCallbackG cb) {
        Map<String, String> param1 = new HashMap<>();
        // The pub_params entry is filled from the current session's user id on each upload.
        param1.put("pub_params", SessionInfo.getInstance().getUserId());
        this.imClient.sendCustomMessage(this.conversationId, envelop, this.extraParams, param1, cb);
    }

    public void send(EmptyCallbackH cb) {
        this.imClient.fetchMessageStatus(this.conversationId,this.extraParams, cb);
    }

    public void recall(EmptyCallbackH cb) {
        this.imClient.deleteConversation(this.conversationId, this.extraParams, cb);
    }

    public void sendTagged(String envelop, EmptyCallbackH cb) {
        this.imClient.sendCommand(this.conversationId, envelop, this.extraParams, cb);
    }

    public void addParams(Map params) {
        if(params != null) {
            this.extraParams.putAll(params);
        }
    }
}
