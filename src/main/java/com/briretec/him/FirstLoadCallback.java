/*
 * Handles the reply to the first-page listNewest request. On success it converts the server
 * models, saves them in the DAO, and only after the save notifies the manager's listeners and the
 * caller. On failure it logs, notifies listeners with an empty list and reports a server-domain
 * error.
 */
package com.briretec.him;

import com.briretec.him.conv.ConvSyncCallback;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.model.UserConversationModel;
import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

class FirstLoadCallback implements RpcCallback<List<UserConversationModel>> {
    final ConversationManager manager;
    final ConvSyncCallback callback;

    FirstLoadCallback(ConversationManager manager, ConvSyncCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RpcResponse2<List<UserConversationModel>> response) {
        final ArrayList<HIMConversation> list = ConvertUtil.toHIMConversations(response.data);
        LogFacade.warn("HAIM.Conv", "[" + this.manager.context.getDomain() + "] firstLoad:listNewest:" + list.size());
        // Notification waits for the save callback. The DbResult is only logged, not checked, so
        // the caller hears onSuccess whatever it holds.
        this.manager.database.saveConversations(list, result -> onInserted(list, callback, result));
    }

    private void onInserted(ArrayList<HIMConversation> list, ConvSyncCallback callback, DbResult result) {
        LogFacade.warn("HAIM.Conv", "[" + manager.context.getDomain() + "] firstLoad:insertConversation：" + result);
        this.manager.onConversationsCreated(list);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(RpcResponse2 response) {
        LogFacade.warn("HAIM.Conv", "[" + this.manager.context.getDomain() + "] firstLoad:listNewest:" + response);
        // Listeners still get an onUpdated call, with an empty list, so both outcomes produce one
        // listener notification.
        this.manager.onConversationsCreated(new ArrayList<>());
        if (callback != null) {
            callback.onFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, response.developerMessage, response.reason));
        }
    }
}
