/*
 * Relays the outcome of a remote conversation fetch back through the FetchConversationCallback
 * that started it. A fetched conversation is posted to the main thread for the parent's caller. A
 * fetch failure becomes a server-domain error handed to the parent, plus a log line and a monitor
 * event.
 */
package com.briretec.him;

import com.briretec.him.conv.ConvFetcher;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

class ConversationByCidCallback implements ConvFetcher.ConvFetchListener {
    final FetchConversationCallback parent;

    ConversationByCidCallback(FetchConversationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFetched(AHIMConversation conversation) {
        if (parent.callback != null) {
            parent.manager.runAsync(() -> deliverConversation(parent.callback, conversation));
        }
    }

    private static void deliverConversation(ConversationCallback callback, AHIMConversation conversation) {
        callback.onConversation(conversation);
    }

    @Override
    public void onFetchError(String errorCode, String errorMessage) {
        // The error code is fixed at -1, and the code and message are joined with a pipe to form
        // the developer message: code "E1" with message "timeout" gives "E1|timeout".
        AHIMError error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, -1, errorCode + "|" + errorMessage, errorMessage);
        parent.onError(error);
        LogFacade.error("HAIM.Conv", "[" + this.parent.manager.context.getDomain() + "] getConversationByCid onError, error=" + errorMessage);
        MonitorLog.logEvent("HAIM.Conv", "getConversationByCid", "FAIL", errorMessage);
    }
}
