/*
 * Handles the server reply for conversations requested by cid. On success it converts the models,
 * saves them through the manager's DAO and, after the save, hands the same converted list to the
 * caller. On failure it turns the response into a server-domain error.
 */
package com.briretec.him;

import com.briretec.him.conv.ConversationCallback;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.model.UserConversationModel;
import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;
import java.util.List;

class UserConversationsCallback implements RpcCallback<List<UserConversationModel>> {
    final ConversationManager manager;
    final ConversationCallback callback;

    UserConversationsCallback(ConversationManager manager, ConversationCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RpcResponse2<List<UserConversationModel>> response) {
        final ArrayList<HIMConversation> list = ConvertUtil.toHIMConversations(response.data);
        // The caller gets the list only once the save callback fires. The DbResult is not read, so
        // the list is delivered whatever the save reported, on the DAO callback's thread rather
        // than through runAsync.
        this.manager.database.saveConversations(list, result -> deliverList(callback, list, result));
    }

    private static void deliverList(ConversationCallback callback, ArrayList<HIMConversation> list, DbResult result) {
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onError(RpcResponse2 response) {
        if (callback != null) {
            // The error carries the response's return code and reason; no developer message is
            // passed.
            callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, response.reason));
        }
    }
}
