/*
 * Receives one page of history requested through LiveChatManager.fetchHistory. A successful page
 * is logged and passed through the owner's nickname preparation with a ListNextPreparedCallback
 * that wraps this object. A failure is logged and reported to the FetchListener, if one was given.
 */
package com.briretec.client.livebase.message;

import com.alibaba.fastjson.JSON;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class ListNextCallback extends NestedMessagesCallback {
    final LiveChatManager owner;
    final LiveChatManager.FetchListener callback;

    ListNextCallback(LiveChatManager owner, LiveChatManager.FetchListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onMessages(ArrayList<AHIMMessage> messages, boolean hasNext) {
        LogFacade.warn(LiveChatManager.TAG, "ListNextMsgs OnSuccess, size=" +
                                          messages.size() + " ,msg=" + JSON.toJSONString(messages));
        owner.preHandleMessages(messages, new ListNextPreparedCallback(this));
    }

    @Override
    public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> messages, AHIMError error) {
        LogFacade.error(LiveChatManager.TAG, "ListNextMsgs OnFailure, error=" + error.reason);
        // The listener is optional; when it is null, a failed page is only logged.
        if (callback != null) {
            callback.onFetchFailed(error);
        }
    }
}
