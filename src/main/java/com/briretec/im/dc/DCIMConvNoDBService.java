/*
 * Implements the conversation API with no local database. Each supported call builds a fresh
 * business object that sends a remote request and reports back through the caller's callback.
 * Typing, listener, reset and info calls do nothing. The user id and extras map are fixed at
 * construction, and extras is forwarded with conversation-list requests. Lists come back through
 * the nested PreviousConvListBusiness, which converts the response and hands the caller a new
 * list; single conversations come back through ConversationFetchListener.
 */
package com.briretec.im.dc;

import com.briretec.im.AHIMConversationApi;
import com.briretec.im.business.ClearRedPointBusiness;
import com.briretec.im.business.ClearUnreadCustomMessageBusiness;
import com.briretec.im.business.GetConversationByCidBusiness;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.callback.ConversationListener;
import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.callback.EmptyCallbackG;
import com.briretec.im.callback.EmptyCallbackH;
import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.callback.IdCallback;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.out.DCIMConvListOutData;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.convert.MessageConverter;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class DCIMConvNoDBService implements AHIMConversationApi {
    private AHIMUserId userId;
    /**
     * Forwarded unchanged as the extras argument of each conversation-list request.
     */
    private Map extras;
    public DCIMConvNoDBService(AHIMUserId userId, Map extras) {
        this.userId = userId;
        this.extras=extras;
    }

    @Override
    public void reset() {

    }


    @Override
    public void addConversationListener(TypingListener typingListener) {

    }

    @Override
    public void removeConversationListener(TypingListener typingListener) {
    }

    @Override
    public void sendTypingCommand(AHIMCid cid, AHIMUserId userId, AHIMConvTypingCommand command, AHIMConvTypingMessageContent content, EmptyCallbackI callback) {
    }

    @Override
    public void addConnectionListener(ConversationListener listener) {

    }

    @Override
    public void syncConversations(int start, int count, ConversationsCallback callback) {
        // A null callback skips the request entirely, since the result would have no receiver.
        if (callback != null) {
            PreviousConvListBusiness business = new PreviousConvListBusiness(callback);
            // The domain array holds one fixed value, so every list request goes out for that
            // domain only.
            String[] domains = {"ALIDOC"};
            // Sends -1 as the second argument and forwards count and the constructor's extras. The
            // result comes back through PreviousConvListBusiness.onSuccess or onError, because
            // that business registers itself as its own listener.
            business.getPreviousUserConvList(domains, -1L, count, extras);
        }
    }

    @Override
    public void fetchConversationList(AHIMCid cid, AHIMConversationFetchParam param, ConversationCallback callback) {
        LogFacade.warn("DCIMConvNoDBService", "GetConversation:cid=" + cid);
        // A new business object is made on every call; the cid is given both to the constructor
        // and to the request itself.
        GetConversationByCidBusiness cancelOpreation = new GetConversationByCidBusiness(cid);
        // The callback may be null here; ConversationFetchListener checks for that before using
        // it.
        cancelOpreation.getConversationByCid(cid, param, new ConversationFetchListener(this, callback));
    }

    @Override
    public void sendCustomMessage(AHIMCid ahimCid, String cType, Map ctx, Map<String, String> params, EmptyCallbackG listener) {
        LogFacade.warn("DCIMConvNoDBService", "ClearRedPoint:cid=" + ahimCid);
        // The caller's listener goes straight to the business object, which then receives the
        // result.
        ClearRedPointBusiness business = new ClearRedPointBusiness(ahimCid, listener);
        // ahimCid must be non-null, because its domain and cid fields are read here; cType, ctx
        // and params pass through unchanged.
        business.markReadConv(ahimCid.domain, ahimCid.cid, cType, ctx, params);
    }

    @Override
    public void fetchMessageStatus(AHIMCid ahimCid,Map params,final EmptyCallbackH emptyCallbackH) {
        LogFacade.warn("DCIMConvNoDBService", "clearUnreadAtMessage:cid=" + ahimCid);
        // The result is reported to emptyCallbackH through the business object built with it.
        ClearUnreadCustomMessageBusiness business=new ClearUnreadCustomMessageBusiness(ahimCid,emptyCallbackH);
        business.clearUnreadAtMessage(ahimCid,params);
    }

    @Override
    public void deleteConversation(AHIMCid ahimCid, Map ctx,final EmptyCallbackH emptyCallbackH) {
        LogFacade.warn("DCIMConvNoDBService", "clearUnreadRedPacketMessage:cid=" + ahimCid);
        // An empty domain is passed here. sendCommand sends the caller's
        // domain instead.
        ClearUnreadCustomMessageBusiness business=new ClearUnreadCustomMessageBusiness(ahimCid,emptyCallbackH);
        business.clearUnreadRedPacketMessage(ahimCid,"",ctx);
    }

    @Override
    public void sendCommand(AHIMCid cid, String domain, Map map, EmptyCallbackH listener) {
        LogFacade.warn("DCIMConvNoDBService", "clearUnreadRedPacketMessage:cid=" + cid);
        // Sends the same request as deleteConversation, but with the domain the caller supplies.
        ClearUnreadCustomMessageBusiness business=new ClearUnreadCustomMessageBusiness(cid,listener);
        business.clearUnreadRedPacketMessage(cid,domain,map);
    }

    @Override
    public void fetchConversationInfo(AHIMCid cid, IdCallback lastReadIdCallback) {

    }

    @Override
    public void setTypingState(AHIMCid cid, boolean isTyping, EmptyCallbackI listener) {

    }

    /**
     * Nested request for the conversation list. It registers itself as its own response listener,
     * calls destroy() before handling any response, and converts the list response for the
     * ConversationsCallback it was built with. The listener must be non-null, which
     * syncConversations guarantees.
     */
    private static class PreviousConvListBusiness extends DCIMBusiness implements RequestListener {

        private ConversationsCallback listener;

        public PreviousConvListBusiness(ConversationsCallback listener) {
            this.listener = listener;
            setRemoteBusinessRequestListener(this);
        }

        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object requestData, int requestType, Object responseData) {
            // destroy() runs first on every response, whatever its request type.
            destroy();
            // Only request type 102 is handled; any other response is dropped without notifying
            // the listener.
            if (requestType == 102) {
                // The response data is cast to DCIMConvListOutData, and its conversations are
                // converted by MessageConverter.
                List<AHIMConversation> conversations = MessageConverter.toConversationList(((DCIMConvListOutData) responseData).conversations);
                LogFacade.warn("DCIMConvNoDBService", "requestPreviousConversations response size:" + conversations.size());
                // The listener receives a new ArrayList copy of the converted list.
                listener.onConversations(new ArrayList<>(conversations));
            }
        }

        @Override
        public void onError(RemoteRequest remoteRequest, Object requestData, int requestType, MtopResponse errorData) {
            destroy();
            if (requestType == 102) {
                LogFacade.error("DCIMConvNoDBService", "requestPreviousConversations response error:" + errorData);
                // Unlike ConversationFetchListener, only the return message is used, with code -1
                // in the server domain.
                listener.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, -1, errorData.getRetMsg()));
            }
        }
    }
}
