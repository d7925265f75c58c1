/*
 * Starts a paged fetch of earlier conversations and delivers the converted list, or an error
 * message, to a ConversationListener.
 */
package com.briretec.im.conversation;

import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;
import java.util.Map;

/**
 * 会话数据加载.
 */
public class ConversationLoader {

    static final String LOG_TAG = "com.briretec.im.d.a";

    /**
     * 加载会话列表
     */
    public static void loadPreviousConversations(String[] domains, String cursor, long limit,
                                                 int orderType, Map extParams, ConversationListener listener) {
        // A fresh DCIMBusiness is made for each call. The listener is wrapped in
        // ConversationLoadAdapter, which does the response conversion.
        DCIMBusiness business = new DCIMBusiness();
        business.getPreviousUserConvList(domains, cursor, limit, orderType, extParams, new ConversationLoadAdapter(listener));
    }


    public interface ConversationListener {
        void onSuccess(ArrayList<AHIMConversation> addConvs);
        void onError(String reason);
    }

}
